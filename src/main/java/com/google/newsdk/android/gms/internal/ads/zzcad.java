/*
 * Event that, run for a listener, casts it to zzcaj and calls its zzb with the stored value;
 * zzcah.zzb creates it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcad implements zzbzb {

  private final String zza;

  @Override
  public final void zza(Object listener) {
    String val = zza;
    zzcaj appEventListener = ((zzcaj) listener);
    appEventListener.zzb(val);
  }

  zzcad(String value) {
    this.zza = value;
  }
}
