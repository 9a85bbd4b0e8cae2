/*
 * Decides whether a response can be custom rendered. If it can, zzb builds a presenter host from
 * the response, asks zzc to render a zzafg, and finishes with the host's zzh value. zza must
 * return true before zzb runs, because zzb uses zzc and config.zzr without checking them for null.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

/** Loads an ad that is rendered by the publisher through a zzafl callback. */
public final class zzdbe implements zzcvw<zzbom> {

  private final Context zza;
  private final zzbpj zzb;
  private final zzdve zze;
  private final zzefx zzd;
  private final zzafl zzc;

  public zzdbe(
      Context context,
      zzbpj adRequestFactory,
      zzdve threadPool,
      zzefx executor,
      zzafl adConfig) {
    this.zza = context;
    this.zzb = adRequestFactory;
    this.zze = threadPool;
    this.zzd = executor;
    this.zzc = adConfig;
  }

  @Override
  public boolean zza(zzdra context, zzdqo config) {
    return this.zzc != null && config.zzr != null && config.zzr.zza != null;
  }

  @Override
  public zzefw<zzbom> zzb(zzdra context, zzdqo config) {
    // Requires config.zzt to have at least one entry; only the first is used.
    zzdbc delayPresenter = new zzdbc(this, new View(this.zza), null, zzdba.zza, config.zzt.get(0));
    zzbra adConfig = new zzbra(context, config, null);
    zzbon presenterHost = this.zzb.zzd(adConfig, delayPresenter);

    zzafg ad = new zzafg(presenterHost.zzk(), config.zzr.zzb, config.zzr.zza);

    // Stages run in order: zzc.zze on executor zzd tagged CUSTOM_RENDER_SYN, then
    // CUSTOM_RENDER_ACK, then the host's zzh result.
    return zzdup.zzd(
        () -> this.zzc.zze(ad), this.zzd, zzduy.CUSTOM_RENDER_SYN, this.zze
    ).zzj(zzduy.CUSTOM_RENDER_ACK).zze(zzefo.zza(presenterHost.zzh())).zzi();
  }
}
