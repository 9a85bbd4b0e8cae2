/*
 * Provider that builds a new zzcah on every zzb call from the pairs of its held provider, which it
 * casts to zzeyu; nothing is cached.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcai implements zzeyl<zzcah> {

  private final zzeyw<Set<zzcav<zzcaj>>> zza;

  @Override
  public final zzcah zzb() {
    Set<zzcav<zzcaj>> listeners = ((zzeyu)
            this.zza).zzb();
    return new zzcah(listeners );
  }

  public zzcai(zzeyw<Set<zzcav<zzcaj>>> listenerPairsProvider) {
    this.zza = listenerPairsProvider;
  }
}
