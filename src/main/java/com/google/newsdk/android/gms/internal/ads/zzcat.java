/*
 * Broadcaster for zzcda listeners: zza sends zzcar.zza, which only casts each listener, and zzb
 * calls zzcda.zza on each listener's executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcat extends zzbzc<zzcda> {

  public zzcat(Set<zzcav<zzcda>> listeners) {
     super(listeners);
  }

  public final void zza() {
    zzr(zzcar.zza);
  }

  public final void zzb() {
    zzr(zzcda::zza);
  }

}
