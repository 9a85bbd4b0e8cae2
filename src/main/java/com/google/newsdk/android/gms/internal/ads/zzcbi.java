/*
 * Factory creating a new zzcbh on every zzb call from a listener-set provider, which must be a
 * zzeyu.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcbi implements zzeyl {

  private final zzeyw<Set<zzcav<zzale>>> zza;

  @Override
  public final Object zzb() {
    return new zzcbh(((zzeyu) zza).zzb());
  }

  public zzcbi(
      zzeyw<Set<zzcav<zzale>>> listenersProvider) {
    this.zza = listenersProvider;
  }
}
