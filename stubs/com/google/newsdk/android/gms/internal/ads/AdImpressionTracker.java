// Stand-in for the ads SDK's internal class AdImpressionTracker, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdImpressionTracker {
  public static <R> R trackImpressions(Object... args) {
    return null;
  }
}
