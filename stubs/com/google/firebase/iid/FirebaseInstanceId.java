/*
 * Stand-in for Firebase Instance ID (firebase-iid, not served here): the messaging token that
 * Firebase Cloud Messaging hands out.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

  private FirebaseInstanceId() {}

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  /** No token: this machine has no messaging service to register with. */
  public String getToken() {
    return null;
  }
}
