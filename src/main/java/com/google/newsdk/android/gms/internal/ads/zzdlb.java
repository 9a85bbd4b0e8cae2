/*
 * Provides a zzdky's zze string; zza and zzb return the same value, and both pass it to zzeyr.zzb
 * first.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdlb implements zzeyl {

  private final zzdky zza;

  public zzdlb(zzdky requestInfo) {
    this.zza = requestInfo;
  }

  public final String zza() {
    String value = zza.zze();
    zzeyr.zzb(value);
    return value;
  }

  @Override
  public final Object zzb() {
    String value = zza.zze();
    zzeyr.zzb(value);
    return value;
  }
}
