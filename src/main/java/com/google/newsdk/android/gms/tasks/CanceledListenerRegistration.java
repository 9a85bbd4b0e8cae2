/*
 * Task listener that forwards cancellation to an OnCanceledListener on a given executor.
 * onComplete dispatches only when the task was canceled and a listener is still set. cancel clears
 * the listener under mLock, and CanceledNotifier takes the same lock before calling it.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

final class CanceledListenerRegistration<TResult> implements TaskListener<TResult> {
  final Object mLock = new Object();
  private final Executor executor;

  OnCanceledListener listener;

  public CanceledListenerRegistration(Executor executor, OnCanceledListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task task) {
    if (task.isCanceled()) {
      synchronized (mLock) {
        if (this.listener == null) {
          return;
        }
      }

      this.executor.execute(new CanceledNotifier(this));
    }
  }

  @Override
  public final void cancel() {
    synchronized (mLock) {
      listener = null;
    }
  }
}
