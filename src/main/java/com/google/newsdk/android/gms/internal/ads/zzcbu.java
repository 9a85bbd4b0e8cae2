/*
 * On zzbD, hands the context, zzbbq.zza, the string form of zzdqo.zzB and zzdrg.zzf to
 * zzs.zzm().zzc.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

final class zzcbu implements zzbvr {

  private final Context zza;
  private final zzbbq zzb;
  private final zzdqo zzc;
  private final zzdrg zzd;

  @Override
  public final void zzbD() {
    // toString() throws NullPointerException if zzB is null.
    com.google.newsdk.android.gms.ads.internal.zzs.zzm().zzc(zza, zzb.zza, zzc.zzB.toString(), zzd.zzf);
  }

  zzcbu(Context context, zzbbq config, zzdqo params, zzdrg adInfo) {
    zza = context;
    zzb = config;
    zzc = params;
    zzd = adInfo;
  }
}
