package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

import java.util.Collections;
import java.util.Set;

/** Variant of zzbot whose zze always yields an empty listener set. */
final class zzdbc extends zzbot {

  zzdbc(
      zzdbe renderer,
      View containerView,
      zzbgf contentPendingAd,
      zzbqj signalLoader,
      zzdqp settings) {
    super(containerView, null, signalLoader, settings);
  }

  @Override
  public final zzbvp zze(
      Set<zzcav<zzbvr>> mutationEventDispatcher) {
    return new zzbvp(Collections.emptySet());
  }
}
