/*
 * Provider whose zzb returns zzbzf.zzb, the zzbvr pair set, as it is.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzq implements zzeyl {

  private final zzbzf zza;

  @Override
  public final Object zzb() {
    return zza.zzb();
  }

  public zzbzq(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
