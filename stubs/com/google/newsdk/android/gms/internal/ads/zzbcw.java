// Stand-in for the ads SDK's internal class zzbcw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbcw {
  public zzbcw zzs_2;
  public static <R> R access$2700(Object... args) {
    return null;
  }
  public <R> R zza(Object... args) {
    return null;
  }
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
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzj(Object... args) {
    return null;
  }
}
