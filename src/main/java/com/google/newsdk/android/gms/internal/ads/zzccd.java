/*
 * Factory wrapping the provided zzcjt in a new zzcav paired with zzbbw.zzf on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzccd implements zzeyl {

  private final zzcbw zza;
  private final zzeyw<zzcjt> zzb;

  @Override
  public final Object zzb() {
    return new zzcav<>(zzb.zzb(), zzbbw.zzf);
  }

  public zzccd(
      zzcbw module,
      zzeyw<zzcjt> provider) {
    this.zza = module;
    this.zzb = provider;
  }
}
