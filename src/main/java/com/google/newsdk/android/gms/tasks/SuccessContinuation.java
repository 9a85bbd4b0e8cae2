/*
 * Maps a successful result to a follow-up task; it may throw.
 */
package com.google.newsdk.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
  Task<TContinuationResult> then(TResult result) throws Exception;
}
