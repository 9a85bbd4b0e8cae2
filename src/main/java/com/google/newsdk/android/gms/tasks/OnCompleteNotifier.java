/*
 * Runnable posted by OnCompleteListenerRegistration. It calls the listener with the task while
 * holding the registration's lock, so it cannot race with cancel. If the listener has been
 * cleared, nothing happens.
 */
package com.google.newsdk.android.gms.tasks;

final class OnCompleteNotifier<TResult> implements Runnable {
  private final OnCompleteListenerRegistration registration;
  private final Task<TResult> task;

  OnCompleteNotifier(OnCompleteListenerRegistration registration, Task<TResult> task) {
    this.registration = registration;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.registration.mLock) {
      if (this.registration.listener != null) {
        this.registration.listener.onComplete(this.task);
      }
    }
  }
}
