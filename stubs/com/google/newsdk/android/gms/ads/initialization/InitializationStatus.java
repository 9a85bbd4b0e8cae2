/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: the status MobileAds hands to
   its initialization listener (internal/ads/zzams implements it). */
package com.google.newsdk.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
  Map<String, AdapterStatus> getAdapterStatusMap();
}
