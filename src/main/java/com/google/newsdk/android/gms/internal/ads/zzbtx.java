/*
 * Returns a new zzbtq pre-filled from the held zzbtr on each call of zza or zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbtx implements zzeyl {
  private final zzbtr zza;

  public zzbtx(zzbtr component) {
    this.zza = component;
  }

  public final zzbtq zza() {
    return zza.zza();
  }

  @Override
  public final Object zzb() {
    return zza.zza();
  }
}
