// Stand-in for the ads SDK's internal class zzbbj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbbj {
  public zzbbj(Object... args) {}
  public <R> R zzb(Object... args) {
    return null;
  }
  public <R> R zzd(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
  public static boolean zzj(Object... args) {
    return false;
  }
}
