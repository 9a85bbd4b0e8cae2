/*
 * Task listener that forwards a successful task to an OnSuccessListener on a given executor;
 * failed and canceled tasks are ignored. The listener may accept any supertype of the result.
 * cancel clears it under mLock, and OnSuccessNotifier rechecks it before calling.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

final class OnSuccessListenerRegistration<TResult> implements TaskListener<TResult> {
  final Object mLock = new Object();
  private final Executor executor;

  OnSuccessListener<? super TResult> listener;

  public OnSuccessListenerRegistration(
      Executor executor, OnSuccessListener<? super TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    if (task.isSuccessful()) {

      synchronized (mLock) {
        if (this.listener == null) {
          return;
        }
      }

      this.executor.execute(new OnSuccessNotifier(this, task));
    }
  }

  @Override
  public final void cancel() {
    synchronized (mLock) {
      listener = null;
    }
  }
}
