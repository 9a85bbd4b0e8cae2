/*
 * Task listener that forwards failures to an OnFailureListener on a given executor. A task counts
 * as failed only when it is neither successful nor canceled, so cancellations never reach this
 * listener. cancel clears the listener under mLock, and OnFailureNotifier rechecks it.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

final class OnFailureListenerRegistration<TResult> implements TaskListener<TResult> {
  final Object mLock = new Object();
  private final Executor executor;

  OnFailureListener listener;

  public OnFailureListenerRegistration(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    if (!task.isSuccessful() && !task.isCanceled()) {

      synchronized (mLock) {
        if (this.listener == null) {
          return;
        }
      }

      this.executor.execute(new OnFailureNotifier(this, task));
    }
  }

  @Override
  public final void cancel() {
    synchronized (mLock) {
      listener = null;
    }
  }
}
