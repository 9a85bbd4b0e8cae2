// Stand-in for the ads SDK's class Objects, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.internal;

public class Objects {
  /**
   * Always false, even for identical arguments, unlike the real method.
   */
  public static boolean equal(Object... args) {
    return false;
  }
}
