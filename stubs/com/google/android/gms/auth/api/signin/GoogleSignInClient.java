/*
 * Stand-in for Google Sign-In's GoogleSignInClient (play-services-auth, whose
 * play-services-base is not served here).
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
  private final Context context;

  GoogleSignInClient(Context context) {
    this.context = context;
  }

  /** Opens the plain sign-in screen, SignInHubActivity. */
  public Intent getSignInIntent() {
    return new Intent(context, SignInHubActivity.class);
  }
}
