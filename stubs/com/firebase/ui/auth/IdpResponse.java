/*
 * Stand-in for FirebaseUI Auth's IdpResponse (firebase-ui-auth, which needs the unserved
 * firebase-auth): the outcome that the sign-in screen (KickoffActivity) sends back.
 */
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
  static final String EXTRA_PROVIDER = "com.firebase.ui.auth.provider";

  /**
   * Only the provider is kept, while FirebaseUI's response also carries the user's email, tokens
   * and any error.
   */
  private final String providerType;

  private IdpResponse(String providerType) {
    this.providerType = providerType;
  }

  /** The response in a result of the sign-in screen, or null when it has none (e.g. canceled). */
  public static IdpResponse fromResultIntent(Intent resultIntent) {
    if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
      return null;
    }
    return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER));
  }

  /** The provider the user signed in with, e.g. "google.com". */
  public String getProviderType() {
    return providerType;
  }
}
