/*
 * Stand-in for Google Sign-In's GoogleSignIn (play-services-auth, whose play-services-base is
 * not served here): there is no sign-in service on this machine. The plain sign-in screen
 * (SignInHubActivity) signs in a local account, which is kept in the app's preferences.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.newsdk.android.gms.tasks.Task;
import com.google.newsdk.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
  /** Where the signed-in account is kept; the sign-in screen writes it. */
  public static final String PREFS = "google_sign_in";
  /** The key of the account's email in PREFS, and in the sign-in screen's result. */
  public static final String KEY_EMAIL = "email";

  private GoogleSignIn() {}

  public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
    return new GoogleSignInClient(activity);
  }

  /** The account in a result of the sign-in screen; fails when there is none (e.g. canceled). */
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
    TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
    String email = data != null ? data.getStringExtra(KEY_EMAIL) : null;
    if (email != null) {
      source.setResult(new GoogleSignInAccount(email));
    } else {
      // The task fails with IllegalStateException, while Google Sign-In fails with an ApiException
      // that carries a status code.
      source.setException(new IllegalStateException("Sign-in result without an account"));
    }
    return source.getTask();
  }

  /** The account signed in last, or null. */
  public static GoogleSignInAccount getLastSignedInAccount(Context context) {
    String email = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        .getString(KEY_EMAIL, null);
    return email != null ? new GoogleSignInAccount(email) : null;
  }
}
