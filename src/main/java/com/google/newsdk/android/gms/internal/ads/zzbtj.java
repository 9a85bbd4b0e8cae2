/*
 * Provider that builds a new zzbti on each zzb call from a context and request info, with a fresh
 * zzauo created for every call.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbtj implements zzeyl {
  private final zzeyw<Context> zza;
  private final zzeyw<zzdqo> zzb;
  private final zzeyw<zzauo> zzc;

  public zzbtj(zzeyw<Context> contextProvider,
      zzeyw<zzdqo> requestInfoProvider,
      zzeyw<zzauo> listenerRegistryProvider) {
    this.zza = contextProvider;
    this.zzb = requestInfoProvider;
    this.zzc = listenerRegistryProvider;
  }

  @Override
  public final Object zzb() {
    Context context = zza.zzb();
    // The request info provider is cast to zzbrb, so any other implementation fails with
    // ClassCastException.
    zzdqo requestInfo = ((zzbrb) zzb).zza();
    zzauo listenerRegistry = new zzauo();
    return new zzbti(context, requestInfo, listenerRegistry, null);
  }
}
