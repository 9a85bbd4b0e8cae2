/* Stand-in for one of the consent SDK's int enums, missing from the com.google.newsdk slice.
   Its values start at 1. */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbu {
  public static final int zza = 1;
  public static final int zzb = 2;
  public static final int zzc = 3;
  public static final int zzd = 4;

  private zzbu() {}

  /** Every value, in order. */
  public static int[] zza() {
    return new int[] {zza, zzb, zzc, zzd};
  }
}
