/*
 * Factory for zzdlk. Each zzb call reads the context, executor, zzbid and zzdmm from their
 * providers, gets the zzdof runner from zzd, and creates a new zzdrf cache.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class zzdll implements zzeyl {

  private final zzeyw<Context> zza;

  private final zzeyw<Executor> zzb;

  private final zzeyw<zzbid> zzc;

  private final zzeyw<zzdof<zzbnp, zzbnv>> zzd;

  private final zzeyw<zzdmm> zze;

  private final zzeyw<zzdrf> zzf;

  public zzdll(
      zzeyw<Context> contextProvider,
      zzeyw<Executor> executorProvider,
      zzeyw<zzbid> bidSource,
      zzeyw<zzdof<zzbnp, zzbnv>> dofListener,
      zzeyw<zzdmm> adUnitManager,
      zzeyw<zzdrf> adCache) {
    this.zza = contextProvider;
    this.zzb = executorProvider;
    this.zzc = bidSource;
    this.zzd = dofListener;
    this.zze = adUnitManager;
    this.zzf = adCache;
  }

  @Override
  public final Object zzb() {
    Context context = zza.zzb();
    Executor executor = zzb.zzb();
    zzbid adFetcher = zzc.zzb();
    // zzd must be a zzdoj; any other provider type makes this cast throw ClassCastException.
    zzdof<zzbnp, zzbnv> runner = ((zzdoj) zzd).zzb();
    zzdmm manager = zze.zzb();
    // A new cache is made on every call, so two zzdlk instances built here never share one.
    zzdrf cache = new zzdrf();
    return new zzdlk(context, executor, adFetcher, runner, manager, cache);
  }
}
