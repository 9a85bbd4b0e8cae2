/*
 * Function that takes a zzdqo and returns a new zzak bound to the stored Context. It fills the
 * zzak from the config's zzA and zzB, the settings' zza and the request config's zzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import com.google.newsdk.android.gms.ads.internal.util.zzak;

final class zzbtb implements zzecb {
  private final Context zza;
  private final zzbbq zzb;
  private final zzdrg zzc;

  zzbtb(Context context, zzbbq adSettings, zzdrg requestConfig) {
    this.zza = context;
    this.zzb = adSettings;
    this.zzc = requestConfig;
  }

  @Override
  public final Object apply(Object obj) {
    Context context = this.zza;
    zzbbq adSettings = this.zzb;
    zzdrg requestConfig = this.zzc;
    // The input must be a zzdqo, or this cast throws ClassCastException.
    zzdqo adConfig = (zzdqo) obj;
    zzak adInfoBuilder = new zzak(context);
    adInfoBuilder.zze(adConfig.zzA);
    // zzB is turned into a string here, so a null zzB throws NullPointerException.
    adInfoBuilder.zzf(adConfig.zzB.toString());
    adInfoBuilder.zzd(adSettings.zza);
    adInfoBuilder.zzc(requestConfig.zzf);
    return adInfoBuilder;
  }
}
