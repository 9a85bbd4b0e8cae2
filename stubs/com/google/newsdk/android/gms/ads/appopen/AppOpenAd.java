// Stand-in for the ads SDK's class AppOpenAd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.appopen;

/**
 * Has no load or show methods, which the SDK's AppOpenAd provides.
 */
public class AppOpenAd {
  public static class AppOpenAdLoadCallback {
    public <R> R onAdFailedToLoad(Object... args) {
      return null;
    }
    public <R> R onAdLoaded(Object... args) {
      return null;
    }
  }
}
