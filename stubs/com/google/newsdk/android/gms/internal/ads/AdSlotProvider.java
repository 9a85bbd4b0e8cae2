// Stand-in for the ads SDK's internal class AdSlotProvider, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdSlotProvider {
  public <R> R getWebView(Object... args) {
    return null;
  }
}
