// Stand-in for the ads SDK's internal class zzao, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzao {
  public static <R> R zzb(Object... args) {
    return null;
  }
}
