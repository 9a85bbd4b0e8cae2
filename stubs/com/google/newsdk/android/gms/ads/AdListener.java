// Stand-in for the ads SDK's class AdListener, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public class AdListener {
  public <R> R onAdClicked(Object... args) {
    return null;
  }
  public <R> R onAdClosed(Object... args) {
    return null;
  }
  public <R> R onAdFailedToLoad(Object... args) {
    return null;
  }
  public <R> R onAdImpression(Object... args) {
    return null;
  }
  public <R> R onAdLoaded(Object... args) {
    return null;
  }
  public <R> R onAdOpened(Object... args) {
    return null;
  }
}
