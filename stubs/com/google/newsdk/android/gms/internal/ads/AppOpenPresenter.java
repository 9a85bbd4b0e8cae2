// Stand-in for the ads SDK's internal class AppOpenPresenter, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;

public class AppOpenPresenter extends com.google.newsdk.android.gms.internal.ads.AdPresenter {
  public void bindView(ViewGroup container, AdRequestParcel3 requestParcel) {}
  public AppOpenPresenter(AdContext adContext, Object... args) {
    super(adContext);
  }
  public AdSettings2 getFooter() {
    return null;
  }
  public AdSettings2 getOverlay() {
    return null;
  }
  public int getPosition() {
    return 0;
  }
  public VideoControllerInterface getVideoController() {
    return null;
  }
  public View getView() {
    return null;
  }
  public void release() {}
}
