/*
 * Executes a continuation for a completed task. It settles the registration's result task with the
 * returned value, the thrown exception, or a cancellation.
 */
package com.google.newsdk.android.gms.tasks;

final class ContinuationRunnable implements Runnable {
  private final ContinuationCompletionListener registration;
  private final Task task;

  ContinuationRunnable(ContinuationCompletionListener registration, Task task) {
    this.registration = registration;
    this.task = task;
  }

  @Override
  public final void run() {
    // A canceled source cancels the result task without invoking the continuation.
    if (task.isCanceled()) {
      registration.resultTask.trySetCanceled();
      return;
    }

    Object result;
    try {
      result = registration.continuation.then(task);
    } catch (RuntimeExecutionException e) {
      // If the RuntimeExecutionException wraps an Exception, it is unwrapped so the result task
      // holds that failure. A non-Exception cause keeps the wrapper.
      if (e.getCause() instanceof Exception) {
        registration.resultTask.setException((Exception) e.getCause());
      } else {
        registration.resultTask.setException(e);
      }
      return;
    } catch (Exception e) {
      registration.resultTask.setException(e);
      return;
    }
    registration.resultTask.setResult(result);
  }
}
