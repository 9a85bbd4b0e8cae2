/*
 * Callback run when cancellation is requested on a cancellation token.
 */
package com.google.newsdk.android.gms.tasks;

public interface OnTokenCanceledListener {
  void onCanceled();
}
