/* Stand-in for the consent SDK's provider type, missing from the com.google.newsdk slice. */
package com.google.newsdk.android.gms.internal.consent_sdk;

public interface zzct<T> {
  /** Returns the value this provider stands for. */
  T zza();
}
