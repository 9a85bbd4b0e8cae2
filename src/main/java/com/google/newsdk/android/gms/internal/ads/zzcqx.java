/*
 * Provider that returns the ApplicationInfo of the Context its provider supplies, first passing it
 * to zzeyr.zzb as the other providers do with their results.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class zzcqx implements zzeyl<ApplicationInfo> {
  private final zzeyw<Context> zza;

  public zzcqx(zzeyw<Context> contextProvider) {
    this.zza = contextProvider;
  }

  @Override
  public final ApplicationInfo zzb() {
    ApplicationInfo applicationInfo = zza.zzb().getApplicationInfo();
    zzeyr.zzb(applicationInfo);
    return applicationInfo;
  }
}
