/*
 * Callback that receives the result value of a successful task.
 */
package com.google.newsdk.android.gms.tasks;

public interface OnSuccessListener<TResult> {
  void onSuccess(TResult result);
}
