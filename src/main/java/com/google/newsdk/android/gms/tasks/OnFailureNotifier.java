/*
 * Runnable that delivers the task's exception to the registration's listener while holding its
 * lock. It skips the call when cancel has already cleared the listener.
 */
package com.google.newsdk.android.gms.tasks;

final class OnFailureNotifier<TResult> implements Runnable {
  private final OnFailureListenerRegistration registration;
  private final Task<TResult> task;

  OnFailureNotifier(OnFailureListenerRegistration registration, Task<TResult> task) {
    this.registration = registration;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.registration.mLock) {
      if (this.registration.listener != null) {
        this.registration.listener.onFailure(this.task.getException());
      }
    }
  }
}
