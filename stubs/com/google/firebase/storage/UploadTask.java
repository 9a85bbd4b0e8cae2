/*
 * Stand-in for Firebase Storage's UploadTask (firebase-storage, not served here): an upload of
 * the local replacement (see FirebaseStorage), which StorageReference.putFile does.
 */
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
  UploadTask() {}

  /** The state of a finished upload. */
  public class TaskSnapshot {
    /**
     * Only the metadata is kept, while Firebase's snapshot also reports the bytes transferred, the
     * total byte count and the upload session URI.
     */
    private final StorageMetadata metadata;

    TaskSnapshot(StorageMetadata metadata) {
      this.metadata = metadata;
    }

    public UploadTask getTask() {
      return UploadTask.this;
    }

    /** The metadata of the object as written. */
    public StorageMetadata getMetadata() {
      return metadata;
    }
  }
}
