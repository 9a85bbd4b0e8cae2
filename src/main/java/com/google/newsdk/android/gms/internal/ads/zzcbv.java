/*
 * Callback that calls zzb on the ad view's zzN() result, and does nothing when that is null.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcbv implements zzbyi {

  private final zzbgf zza;

  @Override
  public final void zza() {
    if (zza.zzN() != null) {
      zza.zzN().zzb();
    }
  }

  zzcbv(zzbgf adView) {
    zza = adView;
  }
}
