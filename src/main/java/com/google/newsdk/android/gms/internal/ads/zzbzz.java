/*
 * Provider of the zzdoc held by zzbzf, typed from zza and as Object from zzb; it is null if
 * zzbze.zzk was not called before zzm.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzz implements zzeyl {

  private final zzbzf zza;

  public final zzdoc zza() {
    return zza.zzn();
  }

  @Override
  public final Object zzb() {
    return zza.zzn();
  }

  public zzbzz(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
