// Stand-in for the ads SDK's class DefaultClock, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.util;

public class DefaultClock {
  /**
   * Gives null, not a shared clock.
   */
  public static <R> R getInstance(Object... args) {
    return null;
  }
}
