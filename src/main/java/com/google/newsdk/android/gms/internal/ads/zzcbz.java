/*
 * Factory returning a one-element set that pairs the provided zzbtf with zzbbw.zzf. The set goes
 * through zzeyr.zzb before it is returned.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

public final class zzcbz implements zzeyl {

  private final zzcbw zza;
  private final zzeyw<zzbtf> zzb;

  @Override
  public final Object zzb() {
    // Builds the set inline, like zzcbx, instead of asking the module.
    Set set = Collections.singleton(new zzcav<>(zzb.zzb(), zzbbw.zzf));
    zzeyr.zzb(set);
    return set;
  }

  public zzcbz(
      zzcbw module,
      zzeyw<zzbtf> inputProvider) {
    this.zza = module;
    this.zzb = inputProvider;
  }
}
