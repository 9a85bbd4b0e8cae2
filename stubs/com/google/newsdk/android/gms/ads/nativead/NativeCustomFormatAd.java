// Stand-in for the ads SDK's class NativeCustomFormatAd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nativead;

/**
 * Offers none of the SDK's asset getters, such as getText or getImage, only its listener types.
 */
public class NativeCustomFormatAd {
  public static class OnCustomClickListener {
    public <R> R onCustomClick(Object... args) {
      return null;
    }
  }
  public static class OnCustomFormatAdLoadedListener {
    public <R> R onCustomFormatAdLoaded(Object... args) {
      return null;
    }
  }
}
