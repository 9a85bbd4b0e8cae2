/* Stand-in for the consent SDK's logger, missing from the com.google.newsdk slice. */
package com.google.newsdk.android.gms.internal.consent_sdk;

import android.util.Log;

final class zzca {
  private zzca() {}

  static void zza(String message, Throwable error) {
    Log.w("ConsentSdk", message, error);
  }
}
