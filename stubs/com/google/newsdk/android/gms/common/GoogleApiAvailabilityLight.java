/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: Play services are not here. */
package com.google.newsdk.android.gms.common;

import android.content.Context;
import android.content.Intent;

public class GoogleApiAvailabilityLight {
  /** No resolution can be offered without Play services. */
  public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
    // Always null here, while the real method gives an Intent for resolvable codes.
    return null;
  }
}
