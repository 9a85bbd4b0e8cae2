// Stand-in for the ads SDK's internal class zzbx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzbx {
  public static <R> R zza(Object... args) {
    return null;
  }
}
