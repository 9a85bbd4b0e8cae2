/*
 * Factory that builds a zzcpp from a zzcpz and a zzdrg, each read from its own provider.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcps implements zzeyl {
  private final zzeyw<zzcpz> zza;
  private final zzeyw<zzdrg> zzb;

  public zzcps(zzeyw<zzcpz> configProvider, zzeyw<zzdrg> sourceProvider) {
    this.zza = configProvider;
    this.zzb = sourceProvider;
  }

  @Override
  public final Object zzb() {
    zzcpz config = zza.zzb();
    // Unlike the first provider, this one is cast to zzbtw and read through zza.
    zzdrg source = ((zzbtw) zzb).zza();
    return new zzcpp(config, source);
  }
}
