/*
 * Immutable holder for the two strings given to the constructor; zza() returns the first and zzb()
 * the second, both unchanged.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public class zzbb {
  private final String zza;
  private final String zzb;

  public zzbb(String key, String value) {
    this.zza = key;
    this.zzb = value;
  }

  public final String zza() {
    return zza;
  }

  public final String zzb() {
    return zzb;
  }
}
