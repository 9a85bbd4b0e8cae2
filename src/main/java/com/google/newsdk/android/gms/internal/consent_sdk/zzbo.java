/*
 * Provider that builds a new zzbj on each zza() call. It resolves all seven of its providers at
 * that moment and passes the results to the zzbj constructor in field order.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class zzbo implements zzcp {
  private final zzct<Application> zza;
  private final zzct<zzbh> zzb;
  private final zzct<Handler> zzc;
  private final zzct<Executor> zzd;
  private final zzct<zze> zze;
  private final zzct<zzaj> zzf;
  private final zzct<zzat> zzg;

  public zzbo(
      zzct<Application> app,
      zzct<zzbh> activityWrapper,
      zzct<Handler> handler,
      zzct<Executor> executor,
      zzct<zze> consentInfo,
      zzct<zzaj> formLoader,
      zzct<zzat> consentService) {
    this.zza = app;
    this.zzb = activityWrapper;
    this.zzc = handler;
    this.zzd = executor;
    this.zze = consentInfo;
    this.zzf = formLoader;
    this.zzg = consentService;
  }

  /**
   * No provider is passed through unresolved here, unlike zzba, so every dependency is obtained
   * before the zzbj is constructed.
   */
  @Override
  public final Object zza() {
    return new zzbj(
        zza.zza(),
        zzb.zza(),
        zzc.zza(),
        zzd.zza(),
        zze.zza(),
        zzf.zza(),
        zzg.zza());
  }
}
