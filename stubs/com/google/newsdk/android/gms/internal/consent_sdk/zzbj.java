/* Stand-in for the consent SDK's form bridge, missing from the com.google.newsdk slice. It only
   keeps what it is built from; no consent form is shown. */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.Executor;

public final class zzbj {
  private final Application zza;
  private final zzbh zzb;
  private final Handler zzc;
  private final Executor zzd;
  private final zze zze;
  private final zzaj zzf;
  private final zzat zzg;

  public zzbj(
      Application app,
      zzbh activityWrapper,
      Handler handler,
      Executor executor,
      zze consentInfo,
      zzaj formLoader,
      zzat consentService) {
    this.zza = app;
    this.zzb = activityWrapper;
    this.zzc = handler;
    this.zzd = executor;
    this.zze = consentInfo;
    this.zzf = formLoader;
    this.zzg = consentService;
  }
}
