/*
 * Provider that wraps the Application from its provider in a new zzbh on every call.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;

public final class zzbk implements zzcp {
  private final zzct<Application> zza;

  public zzbk(zzct<Application> app) {
    this.zza = app;
  }

  @Override
  public final Object zza() {
    return new zzbh(zza.zza());
  }
}
