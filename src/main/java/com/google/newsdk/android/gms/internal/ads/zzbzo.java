/*
 * Provider whose zzb returns zzbzf.zzh, the zzbux pair set, as it is.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzo implements zzeyl {

  private final zzbzf zza;

  @Override
  public final Object zzb() {
    return zza.zzh();
  }

  public zzbzo(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
