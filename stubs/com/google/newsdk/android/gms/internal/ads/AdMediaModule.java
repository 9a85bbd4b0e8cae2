// Stand-in for the ads SDK's internal class AdMediaModule, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdMediaModule {
  public <R> R getAnalyticsSource(Object... args) {
    return null;
  }
}
