/*
 * Factory creating a new zzcba on every zzb call from a listener-set provider, which must be a
 * zzeyu or the cast throws.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcbb implements zzeyl {

  private final zzeyw<Set<zzcav<zzcbc>>> zza;

  @Override
  public final Object zzb() {
    return new zzcba(((zzeyu) zza).zzb());
  }

  public zzcbb(
      zzeyw<Set<zzcav<zzcbc>>> listenersProvider) {
    this.zza = listenersProvider;
  }
}
