/* Stand-in for the consent SDK's advertising id holder, missing from the com.google.newsdk
   slice. */
package com.google.newsdk.android.gms.internal.consent_sdk;

final class zza {
  private final String zza;
  private final boolean zzb;

  zza(String advertisingId, boolean limitAdTracking) {
    this.zza = advertisingId;
    this.zzb = limitAdTracking;
  }
}
