/*
 * Provider that assembles a new zzat on each zza() call from six other providers. It resolves five
 * of them at that moment. It passes the zzbe provider through unresolved, so zzat decides when, or
 * whether, a zzbe is produced.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;

public final class zzba implements zzcp {
  private final zzct<Application> zza;
  private final zzct<zzab> zzb;
  private final zzct<zzbh> zzc;
  private final zzct<zzal> zzd;
  private final zzct<zzbb> zze;
  private final zzct<zzbe> zzf;

  public zzba(
      zzct<Application> app,
      zzct<zzab> adConfig,
      zzct<zzbh> activityContext,
      zzct<zzal> settings,
      zzct<zzbb> pair,
      zzct<zzbe> webView) {
    this.zza = app;
    this.zzb = adConfig;
    this.zzc = activityContext;
    this.zzd = settings;
    this.zze = pair;
    this.zzf = webView;
  }

  @Override
  public final Object zza() {
    return new zzat(
        zza.zza(),
        zzb.zza(),
        zzc.zza(),
        zzd.zza(),
        zze.zza(),
        zzf);
  }
}
