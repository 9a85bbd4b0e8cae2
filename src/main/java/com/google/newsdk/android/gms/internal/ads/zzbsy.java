/*
 * Provider that builds a new zzbsx on every zzb call from five dependencies (a Context, a zzdrg, a
 * zzbbq, a zzg and a zzcpj), each fetched from its own provider at call time.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.ads.internal.util.zzg;

public final class zzbsy implements zzeyl {
  private final zzeyw<Context> zza;
  private final zzeyw<zzdrg> zzb;
  private final zzeyw<zzbbq> zzc;
  private final zzeyw<zzg> zzd;
  private final zzeyw<zzcpj> zze;

  public zzbsy(zzeyw<Context> contextProvider,
      zzeyw<zzdrg> requestConfigProvider, zzeyw<zzbbq> adSettingsProvider,
      zzeyw<zzg> utilServiceProvider, zzeyw<zzcpj> collectorProvider) {
    this.zza = contextProvider;
    this.zzb = requestConfigProvider;
    this.zzc = adSettingsProvider;
    this.zzd = utilServiceProvider;
    this.zze = collectorProvider;
  }

  @Override
  public final Object zzb() {
    // Four of the providers are cast to concrete classes and read through their own zza or zzb, so
    // passing any other implementation fails here with ClassCastException.
    Context context = ((zzdsk) zza).zza();
    zzdrg requestConfig = ((zzbtw) zzb).zza();
    zzbbq adSettings = ((zzbir) zzc).zza();
    zzg utilService = ((zzdsj) zzd).zzb();
    zzcpj collector = zze.zzb();
    return new zzbsx(context, requestConfig, adSettings, utilService, collector);
  }
}
