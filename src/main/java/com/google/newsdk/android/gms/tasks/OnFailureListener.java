/*
 * Callback that receives the exception of a failed task.
 */
package com.google.newsdk.android.gms.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
