/*
 * Stand-in for FirebaseUI Auth's sign-in screen (firebase-ui-auth, which needs the unserved
 * firebase-auth): there is no sign-in service here, so it signs in the local account at once,
 * through the first provider offered, and returns RESULT_OK with an IdpResponse. The account's
 * email is the system property "local.account.email", or else "user@localhost".
 */
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;

public class KickoffActivity extends Activity {
  static final String EXTRA_PROVIDERS = "com.firebase.ui.auth.providers";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ArrayList<String> providers = getIntent().getStringArrayListExtra(EXTRA_PROVIDERS);
    // The first provider offered is taken without asking, while FirebaseUI lets the user pick
    // among them.
    String providerId = providers != null && !providers.isEmpty() ? providers.get(0) : "password";
    FirebaseAuth.getInstance().signInLocalAccount(providerId,
        System.getProperty("local.account.email", "user@localhost"));
    setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_PROVIDER, providerId));
    finish();
  }
}
