/*
 * Keeps a config, an executor and an id list; zza hands a zzdkr to the executor, and when run it
 * wraps zzb in a zzdkt signal.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.List;

/** Reads all experiment IDs. */
public final class zzdks implements zzdiz<zzdkt> {

  final zzaec zzc;
  final zzefx zza;
  final List<String> zzb;

  public zzdks(zzaec config, zzefx executor, List experimentIds, byte[] unused) {
    this.zzc = config;
    this.zza = executor;
    this.zzb = experimentIds;
  }

  @Override
  public final zzefw<zzdkt> zza() {
    return zza.zzb(new zzdkr(this));
  }
}
