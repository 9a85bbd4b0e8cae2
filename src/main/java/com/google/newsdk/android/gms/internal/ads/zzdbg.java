/*
 * Provider that builds a new zzdbe on each zzb call, reading the Context, zzbpj, zzdve and zzefx
 * providers through zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzdbg implements zzeyl {
  private final zzeyw<Context> zza;
  private final zzeyw<zzbpj> zzb;
  private final zzeyw<zzdve> zzc;
  private final zzeyw<zzefx> zzd;
  private final zzeyw<zzafl> zze;

  @Override
  public Object zzb() {
    // The zzafl provider is cast to zzdbm and read through its zza, so any other zzeyw type fails
    // with ClassCastException.
    return new zzdbe(
        zza.zzb(),
        zzb.zzb(),
        zzc.zzb(),
        zzd.zzb(),
        ((zzdbm) zze).zza());
  }

  public zzdbg(
      zzeyw<Context> contextProvider,
      zzeyw<zzbpj> adRequestFactoryProvider,
      zzeyw<zzdve> threadPoolProvider,
      zzeyw<zzefx> executorProvider,
      zzeyw<zzafl> adConfigProvider) {
    this.zza = contextProvider;
    this.zzb = adRequestFactoryProvider;
    this.zzc = threadPoolProvider;
    this.zzd = executorProvider;
    this.zze = adConfigProvider;
  }
}
