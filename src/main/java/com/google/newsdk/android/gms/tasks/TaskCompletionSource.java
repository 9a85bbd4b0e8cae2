/*
 * Producer side of a task. Callers complete the owned task with a result or an exception and hand
 * getTask to consumers. The try variants return TaskImpl's boolean.
 */
package com.google.newsdk.android.gms.tasks;

public class TaskCompletionSource<TResult> {
  final TaskImpl<TResult> task = new TaskImpl<>();

  public TaskCompletionSource() {}

  public TaskCompletionSource(CancellationToken token) {
    // A cancellation request on the token is routed to a TokenCancelListener, which holds this
    // source.
    token.onCanceledRequested(new TokenCancelListener(this));
  }

  public void setResult(TResult result) {
    task.setResult(result);
  }

  public boolean trySetResult(TResult result) {
    return task.trySetResult(result);
  }

  public void setException(Exception exception) {
    task.setException(exception);
  }

  public boolean trySetException(Exception exception) {
    return task.trySetException(exception);
  }

  public Task<TResult> getTask() {
    return task;
  }
}
