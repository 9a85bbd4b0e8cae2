/*
 * Stand-in for the Google API client's GooglePlayServicesAvailabilityIOException
 * (google-api-client-android, whose real credential needs Google Play services): Play services
 * are missing or out of date. Never thrown here: the stand-ins in stubs/ take their place.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityIOException extends UserRecoverableAuthIOException {
  GooglePlayServicesAvailabilityIOException(Intent intent) {
    super(intent);
  }
}
