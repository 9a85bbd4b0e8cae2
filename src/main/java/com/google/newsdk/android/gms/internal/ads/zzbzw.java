/*
 * Provider that returns the zzbzf it wraps: zza returns it with its own type and zzb returns it as
 * Object.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbzw implements zzeyl {

  private final zzbzf zza;

  public zzbzw(zzbzf listenerSet) {
    this.zza = listenerSet;
  }

  public final zzbzf zza() {
    return zza;
  }

  @Override
  public final Object zzb() {
    return zza;
  }
}
