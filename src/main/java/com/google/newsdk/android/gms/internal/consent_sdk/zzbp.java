/*
 * Plain holder of three public string fields, each null until assigned.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbp {
  public String zza;
  public String zzb;
  public String zzc;
}
