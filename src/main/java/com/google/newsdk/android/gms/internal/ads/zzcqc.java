/*
 * Factory building a zzcpn from the Context read through the provider cast to zzbii.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class zzcqc implements zzeyl {
  private final zzeyw<Context> zza;

  public zzcqc(zzeyw<Context> contextProvider) {
    this.zza = contextProvider;
  }

  @Override
  public final Object zzb() {
    return new zzcpn(((zzbii) zza).zza());
  }
}
