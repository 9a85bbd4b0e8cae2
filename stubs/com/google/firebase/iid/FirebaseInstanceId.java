/*
 * Stand-in for Firebase Instance ID (firebase-iid, not served here): the messaging token that
 * Firebase Cloud Messaging hands out. This machine has no messaging service to register with, so
 * there is no token (null) and the app sends nothing; only a test's own call to setToken gives one.
 */
package com.google.firebase.iid;

/**
 * The token is one static field; setToken has no counterpart in Firebase Instance ID.
 */
public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private static volatile String token;

  private FirebaseInstanceId() {}

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  /** For tests only: the token the messaging service has handed out; null for none. */
  public static void setToken(String newToken) {
    token = newToken;
  }

  /** The token set by setToken; null (no token) unless a test set one. */
  public String getToken() {
    return token;
  }
}
