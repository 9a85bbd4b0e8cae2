/*
 * Produces a zzdkw signal from an empty Bundle: the immediate result goes through zzefo.zzg with a
 * configured time and the scheduler zza, then is mapped to zzdkw on zzbbw.zza.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Provides an empty bundle signal bounded by a configured timeout. */
public final class zzdkv implements zzdiz<zzdkw> {

  final zzaun zzc;
  final ScheduledExecutorService zza;
  final Context zzb;

  public zzdkv(
      zzaun builder,
      ScheduledExecutorService scheduler,
      final Context context,
      byte[] unused) {
    this.zzc = builder;
    this.zza = scheduler;
    this.zzb = context;
  }

  @Override
  public final zzefw<zzdkw> zza() {
    zzefw delayedResult = zzefo.zza(new Bundle());
    // The zzaeq.zzcn setting is cast to Long and read in milliseconds, so it must hold a Long
    // value.
    return zzefo.zzi(
        zzefo.zzg(delayedResult, (Long) zzaaa.zzc().zzb(zzaeq.zzcn), TimeUnit.MILLISECONDS, zza),
        zzdkw::new,
        zzbbw.zza);
  }
}
