package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcpq implements zzeyl {
  private final zzeyw<zzcpp> zza;
  private final zzeyw<Executor> zzb;

  public zzcpq(zzeyw<zzcpp> listenerProvider, zzeyw<Executor> executorProvider) {
    this.zza = listenerProvider;
    this.zzb = executorProvider;
  }

  @Override
  public final Object zzb() {
    // Each call builds a new zzcav that pairs the listener from zza with the shared executor.
    zzcpp listener = zza.zzb();
    // The shared executor is used, not the one from the provider.
    zzefx executor = zzbbw.zza;
    zzeyr.zzb(executor);
    return new zzcav<>(listener, executor);
  }
}
