// Stand-in for the ads SDK's class SignalCallbacks, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.mediation.rtb;

import com.google.newsdk.android.gms.ads.AdError;

public interface SignalCallbacks {
  default void onFailure(AdError e) {}
  default void onFailure(String reason) {}
  default void onSuccess(String signals) {}
}
