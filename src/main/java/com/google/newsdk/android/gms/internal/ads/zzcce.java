/*
 * Factory that gets the one-element zzbuf set from the module's zze. It passes the set to
 * zzeyr.zzb before returning it.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcce implements zzeyl {

  private final zzcbw zza;
  private final zzeyw<zzbtf> zzb;

  @Override
  public final Object zzb() {
    Set<zzcav<zzbuf>> set = zza.zze(zzb.zzb());
    zzeyr.zzb(set);
    return set;
  }

  public zzcce(
      zzcbw module,
      zzeyw<zzbtf> inputProvider) {
    this.zza = module;
    this.zzb = inputProvider;
  }
}
