/*
 * Provides a zzdky's zza string; zza and zzb return the same value, and both pass it to zzeyr.zzb
 * first.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdkz implements zzeyl {

  private final zzdky zza;

  public zzdkz(zzdky requestInfo) {
    this.zza = requestInfo;
  }

  public final String zza() {
    String value = zza.zza();
    zzeyr.zzb(value);
    return value;
  }

  @Override
  public final Object zzb() {
    String value = zza.zza();
    zzeyr.zzb(value);
    return value;
  }
}
