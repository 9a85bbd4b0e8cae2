/*
 * Holder of four public Integer fields, each null until assigned.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbw {
  public Integer zza;
  public Integer zzb;
  public Integer zzc;
  public Integer zzd;
}
