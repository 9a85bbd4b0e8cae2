/*
 * Provider that returns the context held by the zzbtr after passing it to zzeyr.zzb. The context
 * fetched from the provider goes to zzbtr.zze, which returns the stored context instead.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzbts implements zzeyl {
  private final zzbtr zza;
  private final zzeyw<Context> zzb;

  public zzbts(zzbtr component, zzeyw<Context> contextProvider) {
    this.zza = component;
    this.zzb = contextProvider;
  }

  @Override
  public final Object zzb() {
    Context context = this.zza.zze(((zzdsk) this.zzb).zza());
    zzeyr.zzb(context);
    return context;
  }
}
