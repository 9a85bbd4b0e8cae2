// Stand-in for the ads SDK's internal class zzafs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzafs<T> {
  public zzafs(Object... args) {}
  public static <R> R zza(Object... args) {
    return null;
  }
  public static <R> R zzb(Object... args) {
    return null;
  }
  public static <R> R zzc(Object... args) {
    return null;
  }
  public static <R> R zzd(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
}
