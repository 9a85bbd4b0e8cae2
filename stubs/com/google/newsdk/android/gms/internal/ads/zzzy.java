// Stand-in for the ads SDK's internal class zzzy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzzy {
  public double nextFloat(Object... args) {
    return 0;
  }
  public int nextInt(Object... args) {
    return 0;
  }
  public <R> R put(Object... args) {
    return null;
  }
  public static <R> R zza(Object... args) {
    return null;
  }
  public static zzzy zzb(Object... args) {
    return null;
  }
  public static <R> R zzc(Object... args) {
    return null;
  }
  public static zzzy zze(Object... args) {
    return null;
  }
  public static zzzy zzf(Object... args) {
    return null;
  }
}
