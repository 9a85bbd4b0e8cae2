// Stand-in for the ads SDK's class IOUtils, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.util;

/**
 * Neither method touches its streams, while the real ones close quietly and copy.
 */
public class IOUtils {
  public static <R> R closeQuietly(Object... args) {
    return null;
  }
  public static <R> R copyStream(Object... args) {
    return null;
  }
}
