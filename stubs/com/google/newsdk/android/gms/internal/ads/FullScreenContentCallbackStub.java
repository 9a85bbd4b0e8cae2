// Stand-in for the ads SDK's internal class FullScreenContentCallbackStub, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class FullScreenContentCallbackStub {
  public void onAdDismissedFullScreenContent() {}
  public void onAdFailedToShowFullScreenContent(AdErrorParcel adErrorParcel) {}
  public void onAdImpression() {}
  public void onAdShowedFullScreenContent() {}
}
