/*
 * Callback that receives a task once it completes, whatever the outcome.
 */
package com.google.newsdk.android.gms.tasks;

public interface OnCompleteListener<TResult> {
  void onComplete(Task<TResult> task);
}
