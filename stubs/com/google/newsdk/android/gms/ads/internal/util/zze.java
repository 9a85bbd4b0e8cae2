// Stand-in for the ads SDK's internal class zze, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zze {
  public static <R> R zza(Object... args) {
    return null;
  }
  public static <R> R zzb(Object... args) {
    return null;
  }
  public static <R> R zzd(Object... args) {
    return null;
  }
  public static <R> R zzf(Object... args) {
    return null;
  }
  public static <R> R zzg(Object... args) {
    return null;
  }
  public static <R> R zzh(Object... args) {
    return null;
  }
  public static <R> R zzi(Object... args) {
    return null;
  }
}
