// Stand-in for the ads SDK's internal class AdLog, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class AdLog {
  public static <R> R logError(Object... args) {
    return null;
  }
}
