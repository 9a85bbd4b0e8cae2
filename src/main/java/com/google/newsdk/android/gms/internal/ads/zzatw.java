/*
 * Passes unconfirmed-click events to the stored listener: zze reports a received click with its
 * URL string, and zzf reports a cancelled click.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.nativead.NativeAd;

public final class zzatw extends zzaiz {
  private final NativeAd.UnconfirmedClickListener zza;

  public zzatw(NativeAd.UnconfirmedClickListener listener) {
    this.zza = listener;
  }

  @Override
  public final void zze(String url) {
    zza.onUnconfirmedClickReceived(url);
  }

  @Override
  public final void zzf() {
    zza.onUnconfirmedClickCancelled();
  }
}
