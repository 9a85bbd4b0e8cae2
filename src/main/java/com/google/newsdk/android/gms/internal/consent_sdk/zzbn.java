/*
 * Mutable holder with public fields that stay null unless set, so each Boolean can be null, true
 * or false. The map and list start as shared immutable empty collections, so replace them rather
 * than add to them.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class zzbn {
  public String zza;
  public String zzb;
  public zzbr zzc;
  public String zzd;
  public String zze;
  public String zzf;
  public Boolean zzg;
  public Boolean zzh;
  public Boolean zzi;
  public zzbt zzk;
  public zzbp zzl;
  public zzbv zzm;
  public Map<String, String> zzj = Collections.emptyMap();
  public List<zzbs> zzn = Collections.emptyList();
}
