/*
 * Listener that zzdbj installs in a zzdbo. When the view arrives, it renders through zzdbs.zza and
 * completes the shared zzbcb with the result; zzb and zzc ignore events.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.view.View;

final class zzdbi implements com.google.newsdk.android.gms.ads.internal.zzf {

  final zzdbj zze;
  final zzbcb zza;
  final zzdra zzb;
  final zzdqo zzc;
  final zzdbo zzd;

  zzdbi(zzdbj parent, zzbcb callback, zzdra request, zzdqo response, zzdbo listenerHolder) {
    this.zze = parent;
    this.zza = callback;
    this.zzb = request;
    this.zzc = response;
    this.zzd = listenerHolder;
  }

  @Override
  public final void zza(View adView) {
    // zzdbs.zza swaps the holder's listener, so later clicks and impressions reach a zzdbr instead
    // of this object.
    Object result = this.zze.zzd.zza(this.zzb, this.zzc, adView, this.zzd);
    this.zza.zzc(result);
  }

  @Override
  public void zzb() {}

  @Override
  public void zzc() {}
}
