/*
 * Holder whose int zza defaults to zzbu.zzd and whose string starts null.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbx {
  public int zza = zzbu.zzd;
  public String zzb;
}
