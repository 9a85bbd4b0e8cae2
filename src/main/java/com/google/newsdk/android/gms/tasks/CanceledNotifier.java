/*
 * Runnable posted by CanceledListenerRegistration. It rechecks the listener under the shared lock,
 * so a cancel made after posting suppresses the callback.
 */
package com.google.newsdk.android.gms.tasks;

final class CanceledNotifier implements Runnable {
  private final CanceledListenerRegistration registration;

  CanceledNotifier(CanceledListenerRegistration registration) {
    this.registration = registration;
  }

  @Override
  public final void run() {
    synchronized (registration.mLock) {
      if (registration.listener != null) {
        registration.listener.onCanceled();
      }
    }
  }
}
