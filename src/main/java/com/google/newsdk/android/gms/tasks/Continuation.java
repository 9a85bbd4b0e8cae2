/*
 * Maps a finished task to a result; it may throw any exception.
 */
package com.google.newsdk.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
  TContinuationResult then(Task<TResult> task) throws Exception;
}
