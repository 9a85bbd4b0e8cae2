// Stand-in for the ads SDK's internal class zzahv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzahv extends android.os.IInterface {
  default <R> R zzb(Object... args) {
    return null;
  }
  default <R> R zzc(Object... args) {
    return null;
  }
  default <R> R zzd(Object... args) {
    return null;
  }
  default <R> R zze(Object... args) {
    return null;
  }
  default <R> R zzf(Object... args) {
    return null;
  }
  default <R> R zzg(Object... args) {
    return null;
  }
  default <R> R zzh(Object... args) {
    return null;
  }
  default <R> R zzi(Object... args) {
    return null;
  }
  default <R> R zzj(Object... args) {
    return null;
  }
  default <R> R zzk(Object... args) {
    return null;
  }
  default <R> R zzl(Object... args) {
    return null;
  }
  default <R> R zzm(Object... args) {
    return null;
  }
  default <R> R zzn(Object... args) {
    return null;
  }
  default <R> R zzo(Object... args) {
    return null;
  }
  default <R> R zzp(Object... args) {
    return null;
  }
  default <R> R zzq(Object... args) {
    return null;
  }
  default <R> R zzr(Object... args) {
    return null;
  }
  default <R> R zzs(Object... args) {
    return null;
  }
}
