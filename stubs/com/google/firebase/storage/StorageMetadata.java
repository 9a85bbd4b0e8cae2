/*
 * Stand-in for Firebase Storage's StorageMetadata (firebase-storage, not served here): the
 * metadata of an object of the local replacement (see FirebaseStorage).
 */
package com.google.firebase.storage;

/**
 * Offers only getGeneration, of Firebase's many metadata fields.
 */
public class StorageMetadata {
  private final String generation;

  StorageMetadata(String generation) {
    this.generation = generation;
  }

  /** Changes each time the object is written: its file's modification time in milliseconds. */
  public String getGeneration() {
    return generation;
  }
}
