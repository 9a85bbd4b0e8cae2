/*
 * Turns a delivered view into an ad. zza renders through zzb.zzc with a zzdbq that uses the no-op
 * zzdbp, points the holder at a zzdbr for that ad, and returns the ad's zzh value.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;
import android.view.View;

public final class zzdbs {

  private final Context zza;
  private final zzccp zzb;

  public zzdbs(Context context, zzccp adRenderer) {
    this.zza = context;
    this.zzb = adRenderer;
  }

  public final Object zza(zzdra request, zzdqo response, View adView, zzdbo listenerHolder) {
    zzdbq callbacks = new zzdbq(this, zzdbp.zza);
    zzcbt ad = this.zzb.zzc(new zzbra(request, response, null), callbacks);
    listenerHolder.zzd(new zzdbr(this, ad));
    return ad.zzh();
  }
}
