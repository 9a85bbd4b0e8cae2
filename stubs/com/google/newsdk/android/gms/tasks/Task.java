/*
 * Stand-in for the Tasks API's Task, which the com.google.newsdk slice of an ads SDK lacks.
 * It does the real work (see TaskImpl): the app's Firebase replacements hand these tasks back.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

/** The result of an operation that completes once: successfully, with a failure, or canceled. */
public abstract class Task<TResult> {
  public abstract boolean isComplete();

  public abstract boolean isSuccessful();

  public abstract boolean isCanceled();

  /** The result; throws RuntimeExecutionException for a failed task. */
  public abstract TResult getResult();

  public abstract Exception getException();

  /** Listeners without an executor run on the main thread. */
  public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

  public abstract Task<TResult> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super TResult> listener);

  public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

  public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

  public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

  public abstract Task<TResult> addOnCompleteListener(
      Executor executor, OnCompleteListener<TResult> listener);

  /**
   * Unlike the Tasks API, which also has an overload without an executor that runs the listener on
   * the main thread, this stub offers only this form.
   */
  public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

  public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
      Executor executor, Continuation<TResult, TContinuationResult> continuation);

  public abstract <TContinuationResult> Task<TContinuationResult> onSuccessTask(
      Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation);
}
