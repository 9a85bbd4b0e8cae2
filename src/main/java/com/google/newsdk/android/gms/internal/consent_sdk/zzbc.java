/*
 * Provider whose zza() wraps its zzau provider, unresolved, in a new zzaz on every call.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

public final class zzbc implements zzcp {
  private final zzct<zzau> zza;

  public zzbc(zzct<zzau> sourceProvider) {
    this.zza = sourceProvider;
  }

  @Override
  public final Object zza() {
    return new zzaz(zza);
  }
}
