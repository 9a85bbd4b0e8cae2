/*
 * Builds a new zzdbj on each zzb call. The zzafl and zzdbs providers are cast to zzdbm and zzdbt,
 * so other provider types fail with ClassCastException; null fills the byte array argument.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdbk<AdT> implements zzeyl {
  private final zzeyw<zzdve> zza;
  private final zzeyw<zzefx> zzb;
  private final zzeyw<zzafl> zzc;
  private final zzeyw<zzdbs> zzd;

  @Override
  public Object zzb() {
    return new zzdbj<>(
        zza.zzb(),
        zzb.zzb(),
        ((zzdbm) zzc).zza(),
        ((zzdbt) zzd).zzb(), null);
  }

  public zzdbk(
      zzeyw<zzdve> threadPoolProvider,
      zzeyw<zzefx> executorProvider,
      zzeyw<zzafl> adConfigProvider,
      zzeyw<zzdbs> rendererFactoryProvider) {
    this.zza = threadPoolProvider;
    this.zzb = executorProvider;
    this.zzc = adConfigProvider;
    this.zzd = rendererFactoryProvider;
  }
}
