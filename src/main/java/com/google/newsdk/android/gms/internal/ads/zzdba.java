/*
 * Shared singleton zzbqj whose zza returns null on every call.
 */
package com.google.newsdk.android.gms.internal.ads;

/** Always supplies null. */
final class zzdba implements zzbqj {

  static final zzbqj zza = new zzdba();

  private zzdba() {}

  @Override
  public final zzacj zza() {
    return null;
  }
}
