/*
 * Loads a custom-rendered ad in two steps. zza first receives a zzafg that wraps a zzdbo holder.
 * The pipeline then waits on a zzbcb, which zzdbi completes once a view is passed to that holder.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdbj<AdT> implements zzcvw<AdT> {

  private final zzdve zzc;
  private final zzefx zzb;
  private final zzafl zza;
  final zzdbs zzd;

  public zzdbj(zzdve threadPool, zzefx executor, zzafl adConfig, zzdbs rendererFactory, byte[] b) {
    this.zzc = threadPool;
    this.zzb = executor;
    this.zza = adConfig;
    this.zzd = rendererFactory;
  }

  @Override
  public boolean zza(zzdra context, zzdqo config) {
    return this.zza != null && config.zzr != null && config.zzr.zza != null;
  }

  @Override
  public zzefw<AdT> zzb(zzdra request, zzdqo response) {
    zzbcb callback = new zzbcb<>();
    zzdbo listenerHolder = new zzdbo();
    // The holder must get its listener before the zzafg is handed out, or zzdbo would drop a view
    // delivered early.
    listenerHolder.zzd(new zzdbi(this, callback, request, response, listenerHolder));

    zzafg adHandler = new zzafg(listenerHolder, response.zzr.zzb, response.zzr.zza);
    return zzdup.zzd(
        () -> this.zza.zze(adHandler), this.zzb, zzduy.CUSTOM_RENDER_SYN, this.zzc
    ).zzj(zzduy.CUSTOM_RENDER_ACK).zze(callback).zzi();
  }
}
