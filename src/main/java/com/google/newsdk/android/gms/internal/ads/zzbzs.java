/*
 * Provider whose zzb returns zzbzf.zze, the zzdyp pair set, as it is.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzs implements zzeyl {

  private final zzbzf zza;

  @Override
  public final Object zzb() {
    return zza.zze();
  }

  public zzbzs(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
