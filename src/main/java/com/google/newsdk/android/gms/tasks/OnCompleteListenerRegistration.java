/*
 * Task listener that relays every completion to an OnCompleteListener on a given executor.
 * OnCompleteNotifier repeats the listener check under the same mLock, so a cancel that clears the
 * listener after dispatch still prevents the call.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.concurrent.Executor;

final class OnCompleteListenerRegistration<TResult> implements TaskListener<TResult> {
  final Object mLock = new Object();
  private final Executor executor;

  OnCompleteListener<TResult> listener;

  public OnCompleteListenerRegistration(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {

    synchronized (mLock) {
      if (this.listener == null) {
        return;
      }
    }

    this.executor.execute(new OnCompleteNotifier(this, task));
  }

  @Override
  public final void cancel() {
    synchronized (mLock) {
      listener = null;
    }
  }
}
