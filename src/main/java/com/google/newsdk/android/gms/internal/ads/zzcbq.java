/*
 * Factory creating a new zzcbp on every zzb call; the listener-set provider must be a zzeyu. The
 * protected constructor is reachable because both classes share a package.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.VideoController;

import java.util.Set;

public final class zzcbq implements zzeyl {

  private final zzeyw<Set<zzcav<VideoController.VideoLifecycleCallbacks>>>
      zza;

  @Override
  public final Object zzb() {
    return new zzcbp(((zzeyu) zza).zzb());
  }

  public zzcbq(
      zzeyw<Set<zzcav<VideoController.VideoLifecycleCallbacks>>> listenersProvider) {
    this.zza = listenersProvider;
  }
}
