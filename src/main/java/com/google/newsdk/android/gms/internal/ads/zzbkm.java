/*
 * Collects a zzbtr request component and a zzt signal module through two setters that each return
 * this for chaining, then zza builds a zzbkn from them, the stored zzbko and new zzbrq, zzcnv and
 * zzdsi instances.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzbkm implements com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zza {
  final zzbko zza;

  private zzbtr zzb;

  private com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzt zzc;

  zzbkm(zzbko componentModule, zzbjd tag) {
    this.zza = componentModule;
  }

  @Override
  public final com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zza zzc(zzbtr requestComponent) {
    this.zzb = requestComponent;
    return this;
  }

  @Override
  public final com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zza zzb(
      com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzt signalModule) {
    this.zzc = signalModule;
    return this;
  }

  @Override
  public final com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzb zza() {
    // Each stored value is passed with its expected class to zzeyr.zzc before building, so zzc and
    // zzb must both be called before zza.
    zzeyr.zzc(zzb, zzbtr.class);
    zzeyr.zzc(zzc,
        com.google.newsdk.android.gms.ads.nonagon.signalgeneration.zzt.class);
    // A new zzbkn, with its own new modules, is made on every call to zza.
    return new zzbkn(zza, zzc, new zzbrq(), new zzcnv(), zzb, new zzdsi(), null, null, null);
  }
}
