// Stand-in for the ads SDK's internal class zzs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class zzs extends java.lang.String {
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
  public static zzs zzc(Object... args) {
    return null;
  }
  public static <R> R zzd(Object... args) {
    return null;
  }
  public static zzs zze(Object... args) {
    return null;
  }
  public static zzs zzf(Object... args) {
    return null;
  }
  public static zzs zzg(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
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
  public static zzs zzm(Object... args) {
    return null;
  }
  public static zzs zzp(Object... args) {
    return null;
  }
  public static zzs zzq(Object... args) {
    return null;
  }
  public static zzs zzr(Object... args) {
    return null;
  }
}
