/*
 * Factory wrapping the provided zzccy in a new zzcav with zzbbw.zze; it builds exactly what zzccb
 * builds.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzccc implements zzeyl {

  private final zzcbw zza;
  private final zzeyw<zzccy> zzb;

  @Override
  public final Object zzb() {
    return new zzcav<>(zzb.zzb(), zzbbw.zze);
  }

  public zzccc(
      zzcbw module,
      zzeyw<zzccy> provider) {
    this.zza = module;
    this.zzb = provider;
  }
}
