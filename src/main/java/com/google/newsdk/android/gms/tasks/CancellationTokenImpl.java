/*
 * Cancellation token backed by a Void task. Cancelling completes the task with a null result, so
 * isComplete reports the request, and success listeners deliver onCanceled to registered token
 * listeners.
 */
package com.google.newsdk.android.gms.tasks;

final class CancellationTokenImpl extends CancellationToken {
  private final TaskImpl<Void> task = new TaskImpl<>();

  @Override
  public final boolean isCancellationRequested() {
    return task.isComplete();
  }

  @Override
  public final CancellationToken onCanceledRequested(OnTokenCanceledListener listener) {
    task.addOnSuccessListener(new CancelListenerAdapter(this, listener));
    return this;
  }

  public final void cancel() {
    task.trySetResult(null);
  }
}
