// Stand-in for the ads SDK's class FullScreenContentCallback, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public class FullScreenContentCallback {
  public <R> R onAdDismissedFullScreenContent(Object... args) {
    return null;
  }
  public <R> R onAdFailedToShowFullScreenContent(Object... args) {
    return null;
  }
  public <R> R onAdImpression(Object... args) {
    return null;
  }
  public <R> R onAdShowedFullScreenContent(Object... args) {
    return null;
  }
}
