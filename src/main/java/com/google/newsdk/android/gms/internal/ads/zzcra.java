package com.google.newsdk.android.gms.internal.ads;

/** Holds the shared instance returned by {@link zzcrb#zza()}. */
final class zzcra {
  /**
   * The JVM creates this object once, when zzcrb.zza() first reads it.
   */
  static final zzcrb zza = new zzcrb();
}
