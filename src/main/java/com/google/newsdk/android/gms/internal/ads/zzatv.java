/*
 * Receives a loaded native ad and hands it to the stored listener, wrapped in a new zzatp.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.nativead.NativeAd;

public final class zzatv extends zzait {
  private final NativeAd.OnNativeAdLoadedListener zza;

  public zzatv(NativeAd.OnNativeAdLoadedListener listener) {
    this.zza = listener;
  }

  @Override
  public final void zze(zzajd ad) {
    zza.onNativeAdLoaded(new zzatp(ad));
  }
}
