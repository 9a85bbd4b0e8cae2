/*
 * Stand-in for FirebaseUI Auth's AuthUI (firebase-ui-auth, which needs the unserved
 * firebase-auth; the app used a customised build with a few more builder options): its sign-in
 * screen is the plain KickoffActivity, which signs in a local account.
 */
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.newsdk.android.gms.tasks.Task;
import com.google.newsdk.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

public final class AuthUI {
  private static final AuthUI INSTANCE = new AuthUI();

  private AuthUI() {}

  public static AuthUI getInstance() {
    return INSTANCE;
  }

  /** Signs the user out of Firebase Auth. */
  public Task<Void> signOut(Context context) {
    // Only Firebase Auth is signed out, and the task is already complete on return, while
    // FirebaseUI's signOut also signs out of the identity providers and completes later.
    FirebaseAuth.getInstance().signOut();
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    source.setResult(null);
    return source.getTask();
  }

  public SignInIntentBuilder createSignInIntentBuilder() {
    return new SignInIntentBuilder();
  }

  /** A sign-in provider offered on the sign-in screen. */
  public static final class IdpConfig {
    final String providerId;

    IdpConfig(String providerId) {
      this.providerId = providerId;
    }

    public static class Builder {
      private final String providerId;

      Builder(String providerId) {
        this.providerId = providerId;
      }

      public IdpConfig build() {
        return new IdpConfig(providerId);
      }
    }

    public static final class GoogleBuilder extends Builder {
      public GoogleBuilder() {
        super("google.com");
      }
    }

    public static final class FacebookBuilder extends Builder {
      public FacebookBuilder() {
        super("facebook.com");
      }
    }

    public static final class EmailBuilder extends Builder {
      public EmailBuilder() {
        super("password");
      }
    }
  }

  /**
   * Builds the intent of the sign-in screen. The plain screen shows nothing, so the options of
   * what it shows (smart lock, logo, and the customised build's cancelled flag, login source and
   * step text) are taken and not used.
   */
  public final class SignInIntentBuilder {
    private final ArrayList<String> providerIds = new ArrayList<>();

    private SignInIntentBuilder() {}

    public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
      providerIds.clear();
      for (IdpConfig config : idpConfigs) {
        providerIds.add(config.providerId);
      }
      return this;
    }

    public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
      return this;
    }

    public SignInIntentBuilder setLogo(int logo) {
      return this;
    }

    public SignInIntentBuilder setCancelled(boolean cancelled) {
      return this;
    }

    public SignInIntentBuilder setLoginSource(int loginSource) {
      return this;
    }

    public SignInIntentBuilder setStepText(String stepText) {
      return this;
    }

    public Intent build() {
      return new Intent(FirebaseApp.getInstance().getApplicationContext(), KickoffActivity.class)
          .putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, providerIds);
    }
  }
}
