/*
 * Provider that takes a clock, a config source and an impression tracker from three providers and
 * asks zzbzf.zzp for the shared zzczk. All three providers are queried on every call, but zzbzf
 * uses their values only on its first call. The result goes through zzeyr.zzb before it is
 * returned.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.util.Clock;

public final class zzcaa implements zzeyl {

  private final zzbzf zza;
  private final zzeyw<Clock> zzb;
  private final zzeyw<zzczl> zzc;
  private final zzeyw<zzcwb> zzd;

  @Override
  public final Object zzb() {
    // The config-source provider is cast to zzczm so that its own zzb can be called.
    zzczk adsManager =
        zza.zzp(zzb.zzb(),
            ((zzczm) zzc).zzb(),
                zzd.zzb());
    zzeyr.zzb(adsManager);
    return adsManager;
  }

  public zzcaa(zzbzf listenerSet,
      zzeyw<Clock> clockProvider,
      zzeyw<zzczl> adsConfigSourceProvider,
      zzeyw<zzcwb> impressionTrackerProvider) {
    this.zza = listenerSet;
    this.zzb = clockProvider;
    this.zzc = adsConfigSourceProvider;
    this.zzd = impressionTrackerProvider;
  }
}
