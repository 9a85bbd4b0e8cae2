/*
 * Stand-in for Play services' GoogleApiAvailability (play-services-base, not served here): the
 * Google services the app calls are stand-ins in stubs/ on this machine, so they are available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
  private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

  private GoogleApiAvailability() {}

  public static GoogleApiAvailability getInstance() {
    return INSTANCE;
  }

  /** ConnectionResult.SUCCESS (0): the stand-ins take the place of Google Play services. */
  public int isGooglePlayServicesAvailable(Context context) {
    return 0;
  }
}
