package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcpr implements zzeyl {
  private final zzeyw<zzcpp> zza;
  private final zzeyw<Executor> zzb;

  public zzcpr(zzeyw<zzcpp> listenerProvider, zzeyw<Executor> executorProvider) {
    this.zza = listenerProvider;
    this.zzb = executorProvider;
  }

  @Override
  public final Object zzb() {
    // Returns a fresh zzcav per call, joining the provided listener to the shared executor.
    zzcpp listener = zza.zzb();
    // The shared executor is used, not the one from the provider.
    zzefx executor = zzbbw.zza;
    zzeyr.zzb(executor);
    return new zzcav<>(listener, executor);
  }
}
