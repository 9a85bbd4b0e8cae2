/*
 * Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served here): there is no
 * sign-in service on this machine. The FirebaseUI stand-in (com.firebase.ui.auth) signs in a
 * local account, which is kept in the app's preferences until signOut.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Every getInstance call builds a new object over the same preferences, unlike Firebase, which
 * returns one instance per app. The signed-in user is whatever those preferences hold.
 */
public class FirebaseAuth {
  private final SharedPreferences prefs;

  private FirebaseAuth(SharedPreferences prefs) {
    this.prefs = prefs;
  }

  /** The auth of the default FirebaseApp; throws IllegalStateException before it is set up. */
  public static FirebaseAuth getInstance() {
    Context context = FirebaseApp.getInstance().getApplicationContext();
    return new FirebaseAuth(context.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE));
  }

  /** The signed-in user, or null. */
  public FirebaseUser getCurrentUser() {
    String uid = prefs.getString("uid", null);
    if (uid == null) {
      return null;
    }
    return new FirebaseUser(uid, prefs.getString("provider_id", null),
        prefs.getString("display_name", null));
  }

  public void signOut() {
    prefs.edit().clear().commit();
  }

  /**
   * Signs in the local account with this email through the given provider; the sign-in screen of
   * the FirebaseUI stand-in calls it. The uid follows from the email alone.
   */
  public void signInLocalAccount(String providerId, String email) {
    String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString()
        .replace("-", "");
    int at = email.indexOf('@');
    prefs.edit()
        .putString("uid", uid)
        .putString("provider_id", providerId)
        .putString("display_name", at > 0 ? email.substring(0, at) : email)
        .commit();
  }
}
