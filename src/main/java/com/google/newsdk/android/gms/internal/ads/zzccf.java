/*
 * Factory building a new zzazb from the provided context and the zzf field of the provided zzdrg.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzccf implements zzeyl<zzazb> {

  private final zzcbw zza;
  private final zzeyw<Context> zzb;
  private final zzeyw<zzdrg> zzc;

  @Override
  public final zzazb zzb() {
    return
        new zzazb(((zzdsk) zzb).zza(), ((zzbtw) zzc).zza().zzf);
  }

  public zzccf(
      zzcbw module,
      zzeyw<Context> contextProvider,
      zzeyw<zzdrg> infoProvider) {
    this.zza = module;
    this.zzb = contextProvider;
    this.zzc = infoProvider;
  }
}
