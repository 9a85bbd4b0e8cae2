// Stand-in for the ads SDK's internal class AdController, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdController {
  public AdController adListener;
  public AdController impressionHandler;
  public <R> R onAdClicked(Object... args) {
    return null;
  }
  public <R> R recordImpression(Object... args) {
    return null;
  }
}
