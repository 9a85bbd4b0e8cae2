/*
 * Provider that builds a new zzbtb on each zzb call from a context, ad settings and a request
 * config.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbtc implements zzeyl {
  private final zzeyw<Context> zza;
  private final zzeyw<zzbbq> zzb;
  private final zzeyw<zzdrg> zzc;

  public zzbtc(zzeyw<Context> contextProvider,
      zzeyw<zzbbq> adSettingsProvider, zzeyw<zzdrg> requestConfigProvider) {
    this.zza = contextProvider;
    this.zzb = adSettingsProvider;
    this.zzc = requestConfigProvider;
  }

  @Override
  public final Object zzb() {
    Context context = zza.zzb();
    // The settings and config providers are cast to zzbir and zzbtw, so other implementations fail
    // with ClassCastException; the context provider is read through its interface zzb.
    zzbbq adSettings = ((zzbir) zzb).zza();
    zzdrg requestConfig = ((zzbtw) zzc).zza();
    return new zzbtb(context, adSettings, requestConfig);
  }
}
