/*
 * Stand-in for Firebase Auth's UserInfo (firebase-auth, not served here): what a sign-in
 * provider tells of the user.
 */
package com.google.firebase.auth;

/**
 * Declares only getProviderId; Firebase's UserInfo has more methods.
 */
public interface UserInfo {
  /** The sign-in provider, e.g. "google.com" or "facebook.com". */
  String getProviderId();
}
