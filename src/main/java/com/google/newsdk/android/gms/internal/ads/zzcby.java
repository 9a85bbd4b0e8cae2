/*
 * Factory whose zza and zzb both return the module's zzd view, which is null when the module has
 * no zzbgf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

public final class zzcby implements zzeyl {

  private final zzcbw zza;

  public zzcby(zzcbw module) {
    this.zza = module;
  }

  public final View zza() {
    return zza.zzd();
  }

  @Override
  public final Object zzb() {
    return zza();
  }
}
