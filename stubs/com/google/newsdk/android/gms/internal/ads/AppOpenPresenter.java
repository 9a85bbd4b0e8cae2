// Stand-in for the ads SDK's internal class AppOpenPresenter, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AppOpenPresenter extends com.google.newsdk.android.gms.internal.ads.AdPresenter {
  public AppOpenPresenter(Object... args) {}
}
