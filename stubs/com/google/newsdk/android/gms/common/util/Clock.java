// Stand-in for the ads SDK's class Clock, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.util;

/**
 * The real Clock is an interface; here currentTimeMillis gives null and elapsedRealtime always
 * gives 0.
 */
public class Clock {
  public <R> R currentTimeMillis(Object... args) {
    return null;
  }
  public long elapsedRealtime(Object... args) {
    return 0;
  }
}
