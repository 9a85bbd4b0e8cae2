/*
 * Runnable that passes the task's result to the registration's listener while holding its lock. It
 * does nothing if cancel has cleared the listener in the meantime.
 */
package com.google.newsdk.android.gms.tasks;

final class OnSuccessNotifier<TResult> implements Runnable {
  private final OnSuccessListenerRegistration registration;
  private final Task<TResult> task;

  OnSuccessNotifier(OnSuccessListenerRegistration registration, Task<TResult> task) {
    this.registration = registration;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (this.registration.mLock) {
      if (this.registration.listener != null) {
        this.registration.listener.onSuccess(this.task.getResult());
      }
    }
  }
}
