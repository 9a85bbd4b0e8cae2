// Stand-in for the ads SDK's internal class zzdve, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdve {
  public zzdve zza(Object... args) {
    return null;
  }
  public <I> zzduv<I> zza(zzduy stage, zzefw<I> input) {
    return new zzduv<>();
  }
  public zzduv<Object> zzb(zzduy stage, zzefw<?> first, zzefw<?> second) {
    return new zzduv<>();
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
}
