/*
 * Stand-in for Firebase Storage's FileDownloadTask (firebase-storage, not served here): a
 * download into a file, of the local replacement (see FirebaseStorage), which
 * StorageReference.getFile does.
 */
package com.google.firebase.storage;

/**
 * Its snapshot carries no byte counts, unlike Firebase's.
 */
public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
  FileDownloadTask() {}

  /** The state of a finished download. */
  public class TaskSnapshot {
    TaskSnapshot() {}
  }
}
