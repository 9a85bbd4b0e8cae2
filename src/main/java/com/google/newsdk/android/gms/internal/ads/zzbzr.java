/*
 * Provider of the zzbvv pair set from zzbzf.zzl; the static zza performs the same lookup for
 * callers that have only a zzbzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzbzr implements zzeyl {

  private final zzbzf zza;

  public static Set<zzcav<zzbvv>> zza(
      zzbzf listenerSet) {
    return listenerSet.zzl();
  }

  @Override
  public final Object zzb() {
    return zza.zzl();
  }

  public zzbzr(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
