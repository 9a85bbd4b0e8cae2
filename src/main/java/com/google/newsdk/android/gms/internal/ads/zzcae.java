/*
 * Event that casts its listener to zzcaj and calls zzc with both stored strings, keeping their
 * order; zzcah.zzc creates it.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzcae implements zzbzb {

  private final String zza;
  private final String zzb;

  @Override
  public final void zza(Object listener) {
    String a = this.zza;
    String b = this.zzb;
    ((zzcaj) listener).zzc(a, b);
  }

  zzcae(String first, String second) {
    this.zza = first;
    this.zzb = second;
  }
}
