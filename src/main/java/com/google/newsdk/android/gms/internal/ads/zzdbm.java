/*
 * Exposes the zzafl held by a zzdbl, typed through zza and untyped through zzb.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdbm implements zzeyl {
  private final zzdbl zza;

  public final zzafl zza() {
    return zza.zza();
  }

  @Override
  public Object zzb() {
    return zza.zza();
  }

  public zzdbm(zzdbl module) {
    this.zza = module;
  }
}
