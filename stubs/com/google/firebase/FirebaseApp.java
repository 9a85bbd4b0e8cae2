/*
 * Stand-in for Firebase's FirebaseApp (firebase-common, not served here): there is no Firebase
 * project on this machine. It keeps the application context for the other Firebase stand-ins.
 */
package com.google.firebase;

import android.content.Context;

/**
 * Holds one default app with its application context. initializeApp replaces that app when given
 * another context, whereas Firebase returns the existing default app.
 */
public class FirebaseApp {
  private static FirebaseApp defaultApp;

  private final Context applicationContext;

  private FirebaseApp(Context applicationContext) {
    this.applicationContext = applicationContext;
  }

  /** Sets up the default app for this application; a second call for it returns the same app. */
  public static synchronized FirebaseApp initializeApp(Context context) {
    Context appContext = context.getApplicationContext() != null
        ? context.getApplicationContext() : context;
    if (defaultApp == null || defaultApp.applicationContext != appContext) {
      defaultApp = new FirebaseApp(appContext);
    }
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
          + "Make sure to call FirebaseApp.initializeApp(Context) first.");
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return applicationContext;
  }
}
