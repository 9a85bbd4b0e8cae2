/*
 * Stand-in for Firebase Crashlytics (firebase-crashlytics, not served here): with no network and
 * no crash-report service on this machine, reports go nowhere.
 */
package com.google.firebase.crashlytics;

/**
 * log keeps nothing, whereas Crashlytics keeps messages for the next crash report.
 */
public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

  private FirebaseCrashlytics() {}

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  /** Nothing is sent: there is no crash-report service here. */
  public void recordException(Throwable throwable) {}

  /** Nothing is sent: there is no crash-report service here. */
  public void log(String message) {}
}
