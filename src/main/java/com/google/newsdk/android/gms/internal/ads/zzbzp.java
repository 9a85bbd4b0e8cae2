/*
 * Provider whose zzb returns zzbzf.zza, the zzbuf pair set, as it is.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzp implements zzeyl {

  private final zzbzf zza;

  @Override
  public final Object zzb() {
    return zza.zza();
  }

  public zzbzp(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
