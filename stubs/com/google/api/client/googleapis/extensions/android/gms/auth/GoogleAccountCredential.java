/*
 * Stand-in for the Google API client's GoogleAccountCredential (google-api-client-android; the
 * real one gets its tokens from Google Play services, which are not here): the credential of the
 * Drive client. It has no token to give; without a selected account it asks for a sign-in, as
 * the real one does when it has no consent.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import java.util.Collection;

public class GoogleAccountCredential implements HttpRequestInitializer {
  private final Context context;
  private String accountName;

  private GoogleAccountCredential(Context context) {
    this.context = context;
  }

  /** The scopes are not used: the stand-in sign-in asks for none. */
  public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
    return new GoogleAccountCredential(context);
  }

  public GoogleAccountCredential setSelectedAccount(Account selectedAccount) {
    accountName = selectedAccount == null ? null : selectedAccount.name;
    return this;
  }

  public GoogleAccountCredential setSelectedAccountName(String accountName) {
    // Any name is kept as given, while the real credential keeps a name only if the device has a
    // Google account with that name.
    this.accountName = accountName;
    return this;
  }

  /** Throws UserRecoverableAuthIOException, with the sign-in screen, when no account is set. */
  @Override
  public void initialize(HttpRequest request) throws UserRecoverableAuthIOException {
    // When an account is set, the request is left unchanged, while the real credential adds a
    // bearer token taken from Play services.
    if (TextUtils.isEmpty(accountName)) {
      throw new UserRecoverableAuthIOException(new Intent(context, SignInHubActivity.class));
    }
  }
}
