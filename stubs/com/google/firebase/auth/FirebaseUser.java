/*
 * Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served here): the local account
 * that the sign-in stand-ins sign in (see FirebaseAuth).
 */
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/**
 * getProviderId gives the sign-in provider, where Firebase's FirebaseUser gives "firebase" and
 * lists providers in getProviderData.
 */
public class FirebaseUser implements UserInfo {
  private final String uid;
  private final String providerId;
  private final String displayName;

  FirebaseUser(String uid, String providerId, String displayName) {
    this.uid = uid;
    this.providerId = providerId;
    this.displayName = displayName;
  }

  /** The same for an account on every install, so that its cloud data can be found again. */
  public String getUid() {
    return uid;
  }

  /** The provider the user signed in with. */
  @Override
  public String getProviderId() {
    return providerId;
  }

  public String getDisplayName() {
    return displayName;
  }

  /** A local account has no photo. */
  public Uri getPhotoUrl() {
    return null;
  }

  /** One entry: the provider the user signed in with. */
  public List<? extends UserInfo> getProviderData() {
    return Collections.singletonList(this);
  }
}
