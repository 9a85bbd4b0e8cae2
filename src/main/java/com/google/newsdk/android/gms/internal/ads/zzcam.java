/*
 * Broadcaster for zzcan listeners: zza sends each listener zzj and zzb sends zza, each on that
 * listener's executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcam extends zzbzc<zzcan> {

  public zzcam(Set<zzcav<zzcan>> listeners) {
      super(listeners);
  }

  public final void zza() {
    zzr(zzcan::zzj);
  }

  public final void zzb() {
    zzr(zzcan::zza);
  }
}
