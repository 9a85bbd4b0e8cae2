/*
 * Task listener that, once the source task completes with any outcome, runs a Continuation on the
 * given executor and writes the outcome to resultTask. The continuation and result task are
 * package fields that ContinuationRunnable reads. cancel is unsupported and throws.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

final class ContinuationCompletionListener<TResult, TContinuationResult>
    implements TaskListener<TResult> {
  final Continuation<TResult, TContinuationResult> continuation;
  final TaskImpl<TContinuationResult> resultTask;
  private final Executor executor;

  public ContinuationCompletionListener(
      Executor executor,
      Continuation<TResult, TContinuationResult> continuation,
      TaskImpl<TContinuationResult> resultTask) {
    this.executor = executor;
    this.continuation = continuation;
    this.resultTask = resultTask;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    executor.execute(new ContinuationRunnable(this, task));
  }

  @Override
  public final void cancel() {
    throw new UnsupportedOperationException();
  }
}
