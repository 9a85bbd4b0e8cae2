/* Stand-in for a consent SDK class, missing from the com.google.newsdk slice, built from a
   provider of its source. */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzaz {
  private final zzct<zzau> zza;

  public zzaz(zzct<zzau> source) {
    this.zza = source;
  }
}
