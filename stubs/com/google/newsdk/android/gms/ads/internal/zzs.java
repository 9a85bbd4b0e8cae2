// Stand-in for the ads SDK's internal class zzs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class zzs {
  public <R> R currentTimeMillis(Object... args) {
    return null;
  }
  public <R> R elapsedRealtime(Object... args) {
    return null;
  }
  public static zzs zzA(Object... args) {
    return null;
  }
  public static <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public static <R> R zzc(Object... args) {
    return null;
  }
  public static <R> R zzd(Object... args) {
    return null;
  }
  public static zzs zze(Object... args) {
    return null;
  }
  public static <R> R zzf(Object... args) {
    return null;
  }
  public static <R> R zzg(Object... args) {
    return null;
  }
  public static zzs zzi(Object... args) {
    return null;
  }
  public static zzs zzj(Object... args) {
    return null;
  }
  public <R> R zzk(Object... args) {
    return null;
  }
  public <R> R zzl(Object... args) {
    return null;
  }
  public static <R> R zzm(Object... args) {
    return null;
  }
  public static <R> R zzp(Object... args) {
    return null;
  }
  public static zzs zzq(Object... args) {
    return null;
  }
  public static <R> R zzr(Object... args) {
    return null;
  }
}
