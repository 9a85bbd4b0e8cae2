// Stand-in for the ads SDK's internal class AppOpenAdStub, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public class AppOpenAdStub {
  public AdEventListener getAdMetadata() {
    return null;
  }
  public ResponseInfoInterface getVersionInfo() {
    return null;
  }
  public void setImmersiveMode(boolean z) {}
  public void setOptions(OnPaidEventListenerInterface onPaidEventListenerInterface) {}
  public void setPresentationCallback(AppOpenAdPresentationCallbackProxy callback) {}
  public void show(IObjectWrapper iObjectWrapper, IFullScreenContentCallback fullScreenContentCallback) {}
}
