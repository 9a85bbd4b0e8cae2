/*
 * Unchecked wrapper for a task failure; the continuation runners unwrap an Exception cause.
 */
package com.google.newsdk.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
  public RuntimeExecutionException(Throwable cause) {
    super(cause);
  }
}
