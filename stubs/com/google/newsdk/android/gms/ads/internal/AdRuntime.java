// Stand-in for the ads SDK's class AdRuntime, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class AdRuntime {
  public static AdRuntime getReporter(Object... args) {
    return null;
  }
  public static AdRuntime getTracker(Object... args) {
    return null;
  }
  public <R> R report(Object... args) {
    return null;
  }
  public <R> R reportThrowable(Object... args) {
    return null;
  }
}
