/*
 * Gates click and impression forwarding on a one-time view attach. The first zza call flips the
 * atomic flag, runs zzf.zzbp and then hands the view to zze. Until that happens, zzb and zzc drop
 * their events.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Handles the ad view once, on the first {@link #zza(View)} call; click and impression events
 * are only forwarded after that.
 */
public final class zzdbd
    implements com.google.newsdk.android.gms.ads.internal.zzf {

  final AtomicBoolean zza = new AtomicBoolean(false);
  private final zzbud zzb;
  private final zzbuv zzc;
  private final zzcba zzd;
  private final zzcax zze;
  private final zzbmv zzf;

  zzdbd(
      zzbud clickHandler,
      zzbuv impressionHandler,
      zzcba viewabilityHandler,
      zzcax trackingHelper,
      zzbmv visibilityTracker) {
    this.zzb = clickHandler;
    this.zzc = impressionHandler;
    this.zzd = viewabilityHandler;
    this.zze = trackingHelper;
    this.zzf = visibilityTracker;
  }

  @Override
  public synchronized void zza(View adView) {
    // compareAndSet lets only the first caller through, so a repeated or concurrent zza never
    // reruns zzbp or attaches a second view.
    if (!zza.compareAndSet(false, true)) {
      return;
    }
    zzf.zzbp();
    zze.zza(adView);
  }

  @Override
  public void zzb() {
    if (zza.get()) {
      zzb.onAdClicked();
    }
  }

  @Override
  public void zzc() {
    if (zza.get()) {
      zzc.zza();
      zzd.zza();
    }
  }
}
