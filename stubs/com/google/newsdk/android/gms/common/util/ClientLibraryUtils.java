// Stand-in for the ads SDK's class ClientLibraryUtils, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.common.util;

public class ClientLibraryUtils {
  public static boolean isPackageSide(Object... args) {
    return false;
  }
}
