/*
 * Adapts a token-cancel listener to a success listener. When the token's task succeeds, onCanceled
 * runs and the result is ignored.
 */
package com.google.newsdk.android.gms.tasks;

final class CancelListenerAdapter implements OnSuccessListener {
  private final OnTokenCanceledListener listener;

  CancelListenerAdapter(CancellationTokenImpl parent, OnTokenCanceledListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onSuccess(Object result) {
    listener.onCanceled();
  }
}
