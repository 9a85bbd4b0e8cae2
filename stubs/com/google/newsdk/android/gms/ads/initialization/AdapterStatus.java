/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: one mediation adapter's
   initialization status (internal/ads/zzamr implements it). */
package com.google.newsdk.android.gms.ads.initialization;

public interface AdapterStatus {
  String getDescription();

  State getInitializationState();

  int getLatency();

  enum State {
    NOT_READY,
    READY
  }
}
