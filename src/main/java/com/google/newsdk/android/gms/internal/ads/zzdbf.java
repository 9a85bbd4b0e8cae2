/*
 * Static factory for zzdbd; zza passes its five arguments through in order. The instance zzb
 * throws a NullPointerException, so zzdbd must be obtained through zza.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class zzdbf implements zzeyl {

  public static zzdbd zza(
      zzbud clickHandler,
      zzbuv impressionHandler,
      zzcba viewabilityHandler,
      zzcax trackingHelper,
      zzbmv visibilityTracker) {
    return new zzdbd(
        clickHandler,
        impressionHandler,
        viewabilityHandler,
        trackingHelper,
        visibilityTracker);
  }

  @Override
  public Object zzb() {
    throw null;
  }
}
