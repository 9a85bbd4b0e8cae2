/*
 * Stand-in for Google Sign-In's GoogleSignInAccount (play-services-auth, whose
 * play-services-base is not served here): the local account that SignInHubActivity signs in.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
  /**
   * Only the email is kept, while Google Sign-In's account also has an id, names and tokens.
   */
  private final String email;

  GoogleSignInAccount(String email) {
    this.email = email;
  }

  public String getEmail() {
    return email;
  }

  /** The Google account of this email. */
  public Account getAccount() {
    return new Account(email, "com.google");
  }
}
