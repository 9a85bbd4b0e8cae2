// Stand-in for the ads SDK's internal class zzdtq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdtq {
  public <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public <R> R zzc(Object... args) {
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
  public <R> R zzg(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
}
