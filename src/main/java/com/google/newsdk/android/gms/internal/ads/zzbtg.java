/*
 * Provider that builds a new zzbtf on each zzb call from a listener, request info, a scheduler and
 * an executor.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class zzbtg implements zzeyl {
  private final zzeyw<zzbuv> zza;
  private final zzeyw<zzdqo> zzb;
  private final zzeyw<ScheduledExecutorService> zzc;
  private final zzeyw<Executor> zzd;

  public zzbtg(zzeyw<zzbuv> signalListenerProvider, zzeyw<zzdqo> requestInfoProvider, zzeyw<ScheduledExecutorService> schedulerProvider, zzeyw<Executor> executorProvider) {
    this.zza = signalListenerProvider;
    this.zzb = requestInfoProvider;
    this.zzc = schedulerProvider;
    this.zzd = executorProvider;
  }

  @Override
  public final Object zzb() {
    zzbuv delayedSignalListener = this.zza.zzb();
    // The request info provider is cast to zzbrb, so any other implementation fails with
    // ClassCastException.
    zzdqo requestInfo = ((zzbrb) zzb).zza();
    ScheduledExecutorService executorService = zzc.zzb();
    // The executor is taken from the static zzbbw.zza rather than fetched from a provider.
    zzefx executor = zzbbw.zza;
    zzeyr.zzb(executor);
    return new zzbtf(delayedSignalListener, requestInfo, executorService, executor);
  }
}
