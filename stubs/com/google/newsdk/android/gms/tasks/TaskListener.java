/* Stand-in, missing from the com.google.newsdk slice: what a task tells on completion. */
package com.google.newsdk.android.gms.tasks;

interface TaskListener<TResult> {
  void onComplete(Task<TResult> task);

  void cancel();
}
