/*
 * Holder of nullable numbers and a list that starts empty and immutable.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import java.util.Collections;
import java.util.List;

public final class zzbt {
  public Integer zza;
  public Integer zzb;
  public Double zzc;
  public List<zzbw> zzd = Collections.emptyList();
}
