/*
 * Provider that builds a new zzcat on every zzb call from the pairs of its set provider, which it
 * casts to zzeyu.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcau implements zzeyl {

  private final zzeyw<Set<zzcav<zzcda>>> zza;

  @Override
  public final Object zzb() {
    Set<zzcav<zzcda>> listeners = ((zzeyu)
            this.zza).zzb();
    return new zzcat(listeners );
  }

  public zzcau(zzeyw<Set<zzcav<zzcda>>> listenerPairsProvider) {
    this.zza = listenerPairsProvider;
  }
}
