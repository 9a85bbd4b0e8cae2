// Stand-in for the ads SDK's internal class AdContextFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdContextFactory {
  public <R> R getContext(Object... args) {
    return null;
  }
  public <R> R provideAdContext(Object... args) {
    return null;
  }
}
