/*
 * Provider that returns the zzb result of its wrapped provider, which must be a zzbol or the cast
 * throws ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzbth implements zzeyl {
  private final zzeyw<zzbwr> zza;

  public zzbth(zzeyw<zzbwr> signalsServiceProvider) {
    this.zza = signalsServiceProvider;
  }

  @Override
  public final Object zzb() {
    return ((zzbol) this.zza).zzb();
  }
}
