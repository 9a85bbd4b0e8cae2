/*
 * Stand-in for Firebase Storage's StorageException (firebase-storage, not served here): the
 * failure of a task of the local replacement (see FirebaseStorage).
 */
package com.google.firebase.storage;

/**
 * Carries no error code, unlike Firebase's getErrorCode.
 */
public class StorageException extends Exception {
  StorageException(String message, Throwable cause) {
    super(message, cause);
  }

  /** What Firebase Storage reports for an object that is not there. */
  static StorageException notFound() {
    return new StorageException("Object does not exist at location.", null);
  }
}
