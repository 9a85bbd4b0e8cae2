// Stand-in for the ads SDK's class PlatformVersion, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.util;

/**
 * Both checks always give false, whatever the API level, unlike the real ones.
 */
public class PlatformVersion {
  public static boolean isAtLeastKitKat(Object... args) {
    return false;
  }
  public static boolean isAtLeastLollipop(Object... args) {
    return false;
  }
}
