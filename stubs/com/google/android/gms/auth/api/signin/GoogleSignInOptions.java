/*
 * Stand-in for Google Sign-In's GoogleSignInOptions (play-services-auth, whose
 * play-services-base is not served here). The plain sign-in screen (SignInHubActivity) gives
 * every account its email and profile and grants no scopes, so the options keep nothing.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
  public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

  private GoogleSignInOptions() {}

  public static final class Builder {
    public Builder(GoogleSignInOptions options) {}

    public Builder requestEmail() {
      return this;
    }

    public Builder requestProfile() {
      return this;
    }

    public Builder requestScopes(Scope scope, Scope... scopes) {
      return this;
    }

    public GoogleSignInOptions build() {
      return new GoogleSignInOptions();
    }
  }
}
