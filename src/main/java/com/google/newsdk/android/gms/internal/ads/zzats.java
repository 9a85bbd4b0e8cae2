/*
 * Relays an ad-loaded callback to the holder's loaded listener, passing the holder's cached ad
 * wrapper.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzats extends zzaim {
  final zzatt zza;

  zzats(zzatt holder, zzatq marker) {
    this.zza = holder;
  }

  @Override
  public final void zze(zzaia ad) {
    zza.zza.onCustomFormatAdLoaded(zza.zzf(ad));
  }
}
