/*
 * Provider that builds a new zzbe on every zza() call. It uses the current values of its zzbh,
 * Handler and zzbj providers.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.os.Handler;

public final class zzbi implements zzcp {
  private final zzct<zzbh> zza;
  private final zzct<Handler> zzb;
  private final zzct<zzbj> zzc;

  public zzbi(
      zzct<zzbh> activityContext,
      zzct<Handler> handler,
      zzct<zzbj> manager) {
    this.zza = activityContext;
    this.zzb = handler;
    this.zzc = manager;
  }

  @Override
  public final Object zza() {
    return new zzbe(zza.zza(), zzb.zza(), zzc.zza());
  }
}
