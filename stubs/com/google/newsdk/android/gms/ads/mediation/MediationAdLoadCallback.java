// Stand-in for the ads SDK's class MediationAdLoadCallback, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.mediation;

import com.google.newsdk.android.gms.ads.AdError;

public interface MediationAdLoadCallback {
  default void onFailure(AdError error) {}
  default void onFailure(String reason) {}
  /**
   * Returns null here, while the SDK hands back a callback for reporting the loaded ad's events.
   */
  default Object onSuccess(Object loadedAd) {
    return null;
  }
}
