/*
 * Factory that on every zzb call wraps a new zzcbu in a zzcav paired with zzbbw.zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcca implements zzeyl {

  private final zzcbw zza;
  private final zzeyw<Context> zzb;
  private final zzeyw<zzbbq> zzc;
  private final zzeyw<zzdqo> zzd;
  private final zzeyw<zzdrg> zze;

  @Override
  public final Object zzb() {
    // The four providers are read in order: context, zzbbq, zzdqo and zzdrg. The last three must
    // be zzbir, zzbrb and zzbtw, or the casts throw ClassCastException.
    return new zzcav<>(   new zzcbu(zzb.zzb(), ((zzbir) zzc).zza(), ((zzbrb) zzd).zza(), ((zzbtw) zze).zza()), zzbbw.zzf);
  }

  public zzcca(zzcbw module, zzeyw<Context> contextProvider, zzeyw<zzbbq> adConfigProvider, zzeyw<zzdqo> paramsProvider, zzeyw<zzdrg> adInfoProvider) {
    this.zza = module;
    this.zzb = contextProvider;
    this.zzc = adConfigProvider;
    this.zzd = paramsProvider;
    this.zze = adInfoProvider;
  }
}
