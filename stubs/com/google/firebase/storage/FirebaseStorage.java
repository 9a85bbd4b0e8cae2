/*
 * Stand-in for Firebase Storage's FirebaseStorage (firebase-storage, not served here): a working
 * replacement that keeps the objects as files in a folder on this machine. The folder is the
 * system property "firebase.storage.dir", or else "firebase-storage" in the app's files dir.
 */
package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * getInstance builds a new instance on every call, where Firebase returns one per app; instances
 * share only the folder they resolve.
 */
public class FirebaseStorage {
  /** The system property that names the folder holding the objects. */
  public static final String DIR_PROPERTY = "firebase.storage.dir";

  final Context context;
  final File root;

  private FirebaseStorage(Context context, File root) {
    this.context = context;
    this.root = root;
  }

  /** The storage of the default FirebaseApp; throws IllegalStateException before it is set up. */
  public static FirebaseStorage getInstance() {
    Context context = FirebaseApp.getInstance().getApplicationContext();
    String dir = System.getProperty(DIR_PROPERTY);
    File root = dir != null && !dir.isEmpty()
        ? new File(dir) : new File(context.getFilesDir(), "firebase-storage");
    return new FirebaseStorage(context, root);
  }

  public StorageReference getReference() {
    return new StorageReference(this, "");
  }

  /** Local files need no retries: the time is not used. */
  public void setMaxDownloadRetryTimeMillis(long maxTransferRetryMillis) {}

  /** Local files need no retries: the time is not used. */
  public void setMaxOperationRetryTimeMillis(long maxTransferRetryMillis) {}

  /** Local files need no retries: the time is not used. */
  public void setMaxUploadRetryTimeMillis(long maxTransferRetryMillis) {}
}
