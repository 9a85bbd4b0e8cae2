package com.google.newsdk.android.gms.internal.ads;

/** Provides the container version signal as an immediate result. */
final class zzdlc implements zzdiz {

  static final zzdiz zza = new zzdlc();

  private zzdlc() {}

  @Override
  public final zzefw zza() {
    // Already completed, since the shared zzdld writer needs no background work.
    return zzefo.zza(zzdld.zza);
  }
}
