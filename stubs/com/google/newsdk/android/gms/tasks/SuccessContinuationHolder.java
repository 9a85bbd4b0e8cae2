/*
 * Stand-in, missing from the com.google.newsdk slice: runs a SuccessContinuation when its source
 * task completes, and completes the result task as the continuation's task does.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

final class SuccessContinuationHolder<TResult, TContinuationResult>
    implements TaskListener<TResult>, OnSuccessListener<TContinuationResult>, OnFailureListener,
        OnCanceledListener {
  final SuccessContinuation<TResult, TContinuationResult> continuation;
  final TaskImpl<TContinuationResult> resultTask;
  private final Executor executor;

  SuccessContinuationHolder(
      Executor executor,
      SuccessContinuation<TResult, TContinuationResult> continuation,
      TaskImpl<TContinuationResult> resultTask) {
    this.executor = executor;
    this.continuation = continuation;
    this.resultTask = resultTask;
  }

  @Override
  public void onComplete(Task<TResult> task) {
    if (task.isCanceled()) {
      resultTask.trySetCanceled();
    } else {
      executor.execute(new SuccessContinuationRunnable(this, task));
    }
  }

  @Override
  public void cancel() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void onSuccess(TContinuationResult result) {
    resultTask.setResult(result);
  }

  @Override
  public void onFailure(Exception e) {
    resultTask.setException(e);
  }

  @Override
  public void onCanceled() {
    resultTask.trySetCanceled();
  }
}
