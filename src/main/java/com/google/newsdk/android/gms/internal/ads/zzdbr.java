/*
 * Forwards the events of a rendered zzcbt. zza does nothing, zzb calls onAdClicked on zzc(), and
 * zzc calls zza on zzd() and then on zze().
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

final class zzdbr implements com.google.newsdk.android.gms.ads.internal.zzf {

  final zzcbt zza;

  zzdbr(zzdbs renderer, zzcbt ad) {
    this.zza = ad;
  }

  @Override
  public final void zza(View adView) {}

  @Override
  public final void zzb() {
    this.zza.zzc().onAdClicked();
  }

  @Override
  public final void zzc() {
    this.zza.zzd().zza();
    this.zza.zze().zza();
  }
}
