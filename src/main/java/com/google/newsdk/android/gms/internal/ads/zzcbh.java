package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

/**
 * Relays the three zzale callbacks to tracked zzale listeners through the inherited zzr. zzb wraps
 * its event in zzcbf, which carries the event to each listener.
 */
public final class zzcbh extends zzbzc<zzale> implements zzale {

  public zzcbh(Set<zzcav<zzale>> listeners) {
    super(listeners);
  }

  @Override
  public final synchronized void zza() {
    // Only zza takes the lock; zzb and zzc run unsynchronized.
    zzr(zzale::zza);
  }

  @Override
  public final void zzb(zzaxe event) {
    zzr(new zzcbf(event));
  }

  @Override
  public final void zzc() {
    zzr(zzale::zzc);
  }
}
