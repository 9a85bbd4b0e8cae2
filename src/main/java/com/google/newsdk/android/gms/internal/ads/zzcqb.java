package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcqb implements zzeyl {
  private final zzeyw<zzcqi> zza;
  private final zzeyw<Executor> zzb;

  public zzcqb(zzeyw<zzcqi> eventProvider, zzeyw<Executor> executorProvider) {
    this.zza = eventProvider;
    this.zzb = executorProvider;
  }

  @Override
  public final Object zzb() {
    // Builds a new zzcav on each call from the provided listener and shared executor.
    zzcqi listener = zza.zzb();
    // The shared executor is used, not the one from the provider.
    zzefx executor = zzbbw.zza;
    zzeyr.zzb(executor);
    return new zzcav<>(listener, executor);
  }
}
