/*
 * Stand-in for the Google API client's UserRecoverableAuthIOException (google-api-client-android,
 * whose real credential needs Google Play services): a request needs the user to sign in first.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

import java.io.IOException;

public class UserRecoverableAuthIOException extends IOException {
  private final Intent intent;

  UserRecoverableAuthIOException(Intent intent) {
    super("The user must sign in");
    this.intent = intent;
  }

  /** The screen that lets the user sign in. */
  public Intent getIntent() {
    return intent;
  }
}
