/*
 * Factory that builds a new zzcax on every zzb call from a context provider, a listener-set
 * provider and a zzdqo provider.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.Set;

public final class zzcay implements zzeyl {

  private final zzeyw<Context> zza;
  private final zzeyw<Set<zzcav<zzri>>> zzb;
  private final zzeyw<zzdqo> zzc;

  @Override
  public final Object zzb() {
    // The casts require the second provider to be a zzeyu and the third a zzbrb; any other type
    // throws ClassCastException here.
    return new zzcax(
        zza.zzb(),
        ((zzeyu) zzb).zzb(),
        ((zzbrb) zzc).zza());
  }

  public zzcay(
      zzeyw<Context> contextProvider,
      zzeyw<Set<zzcav<zzri>>> listenersProvider,
      zzeyw<zzdqo> settingsProvider) {
    this.zza = contextProvider;
    this.zzb = listenersProvider;
    this.zzc = settingsProvider;
  }
}
