package com.google.newsdk.android.gms.internal.ads;

/**
 * Runnable that destroys the given zzbgf on whichever thread runs it; zza is its only way to be
 * created.
 */
final class zzcbr implements Runnable {

  private final zzbgf zza;

  private zzcbr(zzbgf adView) {
    this.zza = adView;
  }

  static Runnable zza(zzbgf adView) {
    return new zzcbr(adView);
  }

  @Override
  public final void run() {
    zza.destroy();
  }
}
