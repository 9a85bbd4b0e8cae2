/*
 * Stand-in for Firebase Storage's StorageReference (firebase-storage, not served here): a path
 * in the local replacement (see FirebaseStorage), whose object is the file at that path under
 * the storage folder. Each transfer is done on the calling thread before its task is returned.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.newsdk.android.gms.tasks.Task;
import com.google.newsdk.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each call resolves the path against the storage folder afresh, and the path is the only state
 * kept. Its tasks come back already finished, with none of the network transfer, retries or
 * progress that Firebase has.
 */
public class StorageReference {
  private final FirebaseStorage storage;
  /** Segments joined by "/", without a leading or trailing one; "" for the root. */
  private final String path;

  StorageReference(FirebaseStorage storage, String path) {
    this.storage = storage;
    this.path = path;
  }

  /** The reference at pathString below this one; empty segments are dropped. */
  public StorageReference child(String pathString) {
    StringBuilder joined = new StringBuilder(path);
    for (String segment : pathString.split("/")) {
      if (segment.isEmpty()) {
        continue;
      }
      if (segment.equals(".") || segment.equals("..")) {
        throw new IllegalArgumentException("Invalid path segment: " + pathString);
      }
      if (joined.length() > 0) {
        joined.append('/');
      }
      joined.append(segment);
    }
    return new StorageReference(storage, joined.toString());
  }

  /** Copies the object into destinationFile; fails when there is no object here. */
  public FileDownloadTask getFile(File destinationFile) {
    FileDownloadTask task = new FileDownloadTask();
    File object = objectFile();
    if (!object.isFile()) {
      task.fail(StorageException.notFound());
      return task;
    }
    try (InputStream in = new FileInputStream(object)) {
      copy(in, destinationFile);
      task.succeed(task.new TaskSnapshot());
    } catch (IOException e) {
      task.fail(new StorageException(e.getMessage(), e));
    }
    return task;
  }

  /**
   * Writes the content at uri as the object here, in place of any earlier one, with a new
   * generation.
   */
  public UploadTask putFile(Uri uri) {
    UploadTask task = new UploadTask();
    File object = objectFile();
    long previous = object.isFile() ? object.lastModified() : 0;
    try (InputStream in = "file".equals(uri.getScheme())
        ? new FileInputStream(uri.getPath())
        : storage.context.getContentResolver().openInputStream(uri)) {
      if (in == null) {
        throw new IOException("Cannot read " + uri);
      }
      copy(in, object);
      // Firebase's server assigns generations; here the file time is the generation. It is pushed
      // at least one millisecond past the old time so a rewrite in the same millisecond still
      // changes it: old 1000, clock 1000, new 1001.
      object.setLastModified(Math.max(System.currentTimeMillis(), previous + 1));
      task.succeed(task.new TaskSnapshot(metadata(object)));
    } catch (IOException e) {
      task.fail(new StorageException(e.getMessage(), e));
    }
    return task;
  }

  /** Fails when there is no object here. */
  public Task<StorageMetadata> getMetadata() {
    TaskCompletionSource<StorageMetadata> source = new TaskCompletionSource<>();
    File object = objectFile();
    if (object.isFile()) {
      source.setResult(metadata(object));
    } else {
      source.setException(StorageException.notFound());
    }
    return source.getTask();
  }

  /** Removes the object; fails when there is none here. */
  public Task<Void> delete() {
    TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    File object = objectFile();
    if (!object.isFile()) {
      source.setException(StorageException.notFound());
    } else if (object.delete()) {
      source.setResult(null);
    } else {
      source.setException(new StorageException("Cannot delete " + object, null));
    }
    return source.getTask();
  }

  private File objectFile() {
    return new File(storage.root, path);
  }

  private static StorageMetadata metadata(File object) {
    return new StorageMetadata(String.valueOf(object.lastModified()));
  }

  /** Writes to a file beside target first, so that a failed copy leaves target as it was. */
  private static void copy(InputStream in, File target) throws IOException {
    File dir = target.getAbsoluteFile().getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Cannot create " + dir);
    }
    File part = new File(dir, target.getName() + ".part");
    try (OutputStream out = new FileOutputStream(part)) {
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
    }
    if (!part.renameTo(target)) {
      part.delete();
      throw new IOException("Cannot write " + target);
    }
  }
}
