/* Stand-in for the consent SDK's consent service, missing from the com.google.newsdk slice. It
   only keeps what it is built from; nothing reaches a server. */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;

public final class zzat {
  private final Application zza;
  private final zzab zzb;
  private final zzbh zzc;
  private final zzal zzd;
  private final zzbb zze;
  private final zzct<zzbe> zzf;

  public zzat(
      Application app,
      zzab adConfig,
      zzbh activityContext,
      zzal settings,
      zzbb pair,
      zzct<zzbe> webView) {
    this.zza = app;
    this.zzb = adConfig;
    this.zzc = activityContext;
    this.zzd = settings;
    this.zze = pair;
    this.zzf = webView;
  }
}
