/*
 * Callback invoked when a task it was registered on is canceled.
 */
package com.google.newsdk.android.gms.tasks;

public interface OnCanceledListener {
  void onCanceled();
}
