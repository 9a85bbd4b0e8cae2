/*
 * Exposes the zzbtr's Bundle in three ways: a static accessor that takes the component, an
 * instance method and the provider zzb. All three return zzbtr.zzd().
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;

public final class zzbtt implements zzeyl {
  private final zzbtr zza;

  public zzbtt(zzbtr component) {
    this.zza = component;
  }

  public static Bundle zzc(zzbtr component) {
    return component.zzd();
  }

  public final Bundle zza() {
    return this.zza.zzd();
  }

  @Override
  public final Object zzb() {
    zzbtr component = this.zza;
    return component.zzd();
  }
}
