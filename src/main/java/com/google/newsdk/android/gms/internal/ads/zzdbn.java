/*
 * Provider that returns the same zzdbl module it was built with on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdbn implements zzeyl {
  private final zzdbl zza;

  public zzdbn(zzdbl module) {
    this.zza = module;
  }

  public final zzdbl zza() {
    return zza;
  }

  @Override
  public Object zzb() {
    return zza;
  }
}
