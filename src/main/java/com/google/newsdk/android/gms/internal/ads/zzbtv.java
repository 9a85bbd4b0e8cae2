/*
 * Returns the zzdrb held by the zzbtr, both from the typed zza and from the provider method zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbtv implements zzeyl {
  private final zzbtr zza;

  public zzbtv(zzbtr component) {
    this.zza = component;
  }

  public final zzdrb zza() {
    return zza.zzc();
  }

  @Override
  public final Object zzb() {
    return zza.zzc();
  }
}
