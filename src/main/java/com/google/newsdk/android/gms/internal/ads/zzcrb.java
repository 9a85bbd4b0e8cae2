/*
 * Provider that returns, on each zzb() call, a non-negative decimal string built from
 * zzzy.zze().nextInt().
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzcrb implements zzeyl {
  public static zzcrb zza() {
    return zzcra.zza;
  }

  @Override
  public final Object zzb() {
    // Masking with Integer.MAX_VALUE clears the sign bit, so -5 becomes 2147483643 and the string
    // never starts with a minus sign.
    String id = Integer.toString(zzzy.zze().nextInt() & Integer.MAX_VALUE);
    zzeyr.zzb(id);
    return id;
  }
}
