/*
 * Callback that hands its stored zzaxe to a listener's zzb; the argument must be a zzale or the
 * cast throws.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcbf implements zzbzb {

  private final zzaxe zza;

  @Override
  public final void zza(Object arg) {
    ((zzale) arg).zzb(zza);
  }

  zzcbf(zzaxe e) {
    zza = e;
  }
}
