/*
 * Stand-in for Firebase Analytics (firebase-analytics, not served here): with no network and no
 * analytics service on this machine, events and user properties go nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * getInstance ignores its context and returns one shared, stateless instance.
 */
public final class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  private FirebaseAnalytics() {}

  public static FirebaseAnalytics getInstance(Context context) {
    return INSTANCE;
  }

  /** Nothing is sent: there is no analytics service here. */
  public void logEvent(String name, Bundle params) {}

  /** Nothing is sent: there is no analytics service here. */
  public void setUserProperty(String name, String value) {}
}
