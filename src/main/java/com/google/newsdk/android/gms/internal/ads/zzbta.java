/*
 * Provider whose zzb fetches a zzbsx from its provider and returns it wrapped in a new zzcav,
 * paired with the constant zzbbw.zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbta implements zzeyl {
  private final zzbsz zza;
  private final zzeyw<zzbsx> zzb;

  public zzbta(zzbsz module,
      zzeyw<zzbsx> signalsProvider) {
    this.zza = module;
    this.zzb = signalsProvider;
  }

  @Override
  public final Object zzb() {
    zzbsx signals = zzb.zzb();
    return new zzcav<>(signals, zzbbw.zzf);
  }
}
