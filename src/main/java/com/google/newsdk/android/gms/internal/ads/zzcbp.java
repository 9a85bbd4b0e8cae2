package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.VideoController;

import java.util.Set;

/**
 * Relays video lifecycle callbacks to tracked listeners through the inherited zzr. The zzb flag
 * records that a start was reported, so that zzd reports a start before the first play.
 */
public final class zzcbp extends zzbzc<VideoController.VideoLifecycleCallbacks> {

  /**
   * Set by zzc or zzd and never cleared, so zzd reports a start at most once: zzd, zzd gives
   * start, play, play.
   */
  private boolean zzb;

  protected zzcbp(Set<zzcav<VideoController.VideoLifecycleCallbacks>> listeners) {
    super(listeners);
  }

  public final void zza() {
    // Pause and end are sent unsynchronized and leave the start flag alone.
    zzr(VideoController.VideoLifecycleCallbacks::onVideoPause);
  }

  public final void zzb() {
    zzr(VideoController.VideoLifecycleCallbacks::onVideoEnd);
  }

  /**
   * zzc reports a start on every call, even if one was already reported.
   */
  public final synchronized void zzc() {
    zzr(VideoController.VideoLifecycleCallbacks::onVideoStart);
    zzb = true;
  }

  public final synchronized void zzd() {
    // A play without a prior start reports the start first.
    if (!zzb) {
      zzr(VideoController.VideoLifecycleCallbacks::onVideoStart);
      zzb = true;
    }
    zzr(VideoController.VideoLifecycleCallbacks::onVideoPlay);
  }
}
