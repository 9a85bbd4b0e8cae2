// Stand-in for the ads SDK's class NativeAd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nativead;

/**
 * Offers none of the SDK's ad getters, such as getHeadline or getBody, only its listener types.
 */
public class NativeAd {
  public static class OnNativeAdLoadedListener {
    public <R> R onNativeAdLoaded(Object... args) {
      return null;
    }
  }
  public static class UnconfirmedClickListener {
    public <R> R onUnconfirmedClickCancelled(Object... args) {
      return null;
    }
    public <R> R onUnconfirmedClickReceived(Object... args) {
      return null;
    }
  }
}
