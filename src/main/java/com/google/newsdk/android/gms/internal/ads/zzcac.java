/*
 * Event that, run for a listener, casts it to zzcaj and calls its zza with the stored message;
 * zzcah.zza creates it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcac implements zzbzb {

  private final String zza;

  @Override
  public final void zza(Object object) {
    String msg = zza;
    zzcaj appEventListener = ((zzcaj) object);
    appEventListener.zza(msg);
  }

  zzcac(String message) {
    this.zza = message;
  }
}
