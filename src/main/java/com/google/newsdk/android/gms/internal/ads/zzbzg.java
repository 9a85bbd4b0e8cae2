/*
 * Provider whose zzb reads the zzbui pair set from the held provider, cast to zzeyu, and passes it
 * to zzbzf.zzo, returning the shared zzbuh after zzeyr.zzb has checked it.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbzg implements zzeyl {

  private final zzbzf zza;
  private final zzeyw<Set<zzcav<zzbui>>> zzb;

  @Override
  public final Object zzb() {
    zzbuh clickListenerSet =
        zza.zzo(((zzeyu) zzb).zzb());
    zzeyr.zzb(clickListenerSet);
    return clickListenerSet;
  }

  public zzbzg(zzbzf listenerSet,
      zzeyw<Set<zzcav<zzbui>>> clickListenersProvider) {
    this.zza = listenerSet;
    this.zzb = clickListenersProvider;
  }
}
