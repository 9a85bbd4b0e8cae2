// Stand-in for the ads SDK's internal class zzs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class zzs {
  public long currentTimeMillis() {
    return 0;
  }
  public long elapsedRealtime() {
    return 0;
  }
  public static AdAnalyticsRelay zzA() {
    return null;
  }
  public boolean zzA(Object... args) {
    return false;
  }
  public static <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public static zzs zzc() {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
  public static <R> R zzd(Object... args) {
    return null;
  }
  public static AdViewUtil zze() {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public static zzs zzf() {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
  public static SdkErrorReporter zzg() {
    return null;
  }
  public <R> R zzg(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
  public static zzs zzi() {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
  public static zzs zzj() {
    return null;
  }
  public long zzj(Object... args) {
    return 0;
  }
  public <R> R zzk(Object... args) {
    return null;
  }
  public <R> R zzl(Object... args) {
    return null;
  }
  public static zzs zzm() {
    return null;
  }
  public <R> R zzm(Object... args) {
    return null;
  }
  public static JsEngineFactory zzp() {
    return null;
  }
  public <R> R zzp(Object... args) {
    return null;
  }
  public static zzs zzq() {
    return null;
  }
  public <R> R zzq(Object... args) {
    return null;
  }
  public static zzs zzr() {
    return null;
  }
  public <R> R zzr(Object... args) {
    return null;
  }
}
