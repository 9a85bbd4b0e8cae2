/*
 * Provider whose zzb returns zzbzf.zzg, the zzyi pair set, as it is.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzl implements zzeyl {

  private final zzbzf zza;

  @Override
  public final Object zzb() {
    return zza.zzg();
  }

  public zzbzl(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
