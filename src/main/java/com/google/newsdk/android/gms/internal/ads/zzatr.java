/*
 * Relays custom-click events to the holder's click listener with the holder's cached ad wrapper,
 * doing nothing when no listener is set.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzatr extends zzaij {
  final zzatt zza;

  zzatr(zzatt holder, zzatq marker) {
    this.zza = holder;
  }

  @Override
  public final void zze(zzaia ad, String assetName) {
    if (zza.zzb == null) {
      return;
    }

    zza.zzb.onCustomClick(zza.zzf(ad), assetName);
  }
}
