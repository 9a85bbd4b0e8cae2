/*
 * Holder whose int zza defaults to zzbu.zza; the Integer and String fields start null.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbr {
  public Integer zzc;
  public int zza = zzbu.zza;
  public String zzb;
}
