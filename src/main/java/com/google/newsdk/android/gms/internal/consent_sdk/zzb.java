/*
 * Wraps the Application and, when asked, fetches the advertising id and the limit-ad-tracking flag
 * through AdvertisingIdClient, packing both into a new zza.
 */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.app.Application;

import com.google.newsdk.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.newsdk.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.newsdk.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

final class zzb {
  private final Application zza;

  public zzb(Application app) {
    this.zza = app;
  }

  /**
   * Returns null instead of throwing when the lookup fails with an I/O or Google Play services
   * error, so every caller must check the result for null.
   */
  public final zza zza() {
    try {
      AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(zza);
      return new zza(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
    } catch (IOException
             | GooglePlayServicesNotAvailableException
             | GooglePlayServicesRepairableException e) {
      zzca.zza("Failed to get ad id.", e);
      return null;
    }
  }
}
