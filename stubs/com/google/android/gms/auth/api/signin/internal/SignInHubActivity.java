/*
 * Stand-in for Google Sign-In's sign-in screen (play-services-auth, whose play-services-base is
 * not served here): there is no sign-in service here, so it signs in the local account at once,
 * keeps it as the last signed-in account, and returns RESULT_OK with it. The account's email is
 * the system property "local.account.email", or else "user@localhost".
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

public class SignInHubActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String email = System.getProperty("local.account.email", "user@localhost");
    getSharedPreferences(GoogleSignIn.PREFS, MODE_PRIVATE).edit()
        .putString(GoogleSignIn.KEY_EMAIL, email)
        .commit();
    setResult(RESULT_OK, new Intent().putExtra(GoogleSignIn.KEY_EMAIL, email));
    finish();
  }
}
