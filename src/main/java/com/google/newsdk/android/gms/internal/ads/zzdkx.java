/*
 * Factory for zzdkv: each zzb call makes a new zzaun, takes the scheduler from its provider, and
 * reads the context through the zzc provider.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class zzdkx implements zzeyl {

  private final zzeyw<zzaun> zza;

  private final zzeyw<ScheduledExecutorService> zzb;

  private final zzeyw<Context> zzc;

  public zzdkx(
      zzeyw<zzaun> builderProvider,
      zzeyw<ScheduledExecutorService> schedulerProvider,
      zzeyw<Context> contextProvider) {
    this.zza = builderProvider;
    this.zzb = schedulerProvider;
    this.zzc = contextProvider;
  }

  @Override
  public final Object zzb() {
    zzaun builder = new zzaun();
    ScheduledExecutorService scheduler = zzb.zzb();
    // zzc must be a zzbii; any other provider type makes this cast throw ClassCastException.
    Context context = ((zzbii) zzc).zza();
    return new zzdkv(builder, scheduler, context, null);
  }
}
