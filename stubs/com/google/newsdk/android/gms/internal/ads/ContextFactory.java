// Stand-in for the ads SDK's internal class ContextFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ContextFactory {
  public <R> R getContext(Object... args) {
    return null;
  }
  public <R> R provideContext(Object... args) {
    return null;
  }
}
