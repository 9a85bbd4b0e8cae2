// Stand-in for the ads SDK's internal class zzeb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeb {
  public static Object zzc;
  public static class zzb {
    public static <R> R countDown(Object... args) {
      return null;
    }
  }
}
