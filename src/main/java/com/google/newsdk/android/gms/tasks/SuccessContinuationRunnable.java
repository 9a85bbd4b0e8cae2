/*
 * Runs a success continuation on a task's result and chains the task it returns to the holder.
 * Exceptions thrown by the continuation settle the holder's result task directly. Otherwise the
 * holder is registered as the returned task's success, failure and canceled listener.
 */
package com.google.newsdk.android.gms.tasks;

final class SuccessContinuationRunnable implements Runnable {
  private final SuccessContinuationHolder holder;
  private final Task task;

  SuccessContinuationRunnable(SuccessContinuationHolder holder, Task task) {
    this.holder = holder;
    this.task = task;
  }

  @Override
  public final void run() {
    Task continuationTask;
    try {
      continuationTask = (Task) holder.continuation.then(task.getResult());
    } catch (RuntimeExecutionException e) {
      if (e.getCause() instanceof Exception) {
        holder.resultTask.setException((Exception) e.getCause());
      } else {
        holder.resultTask.setException(e);
      }
      return;
    } catch (Exception e) {
      holder.resultTask.setException(e);
      return;
    }
    // A null returned task is reported through the holder as a NullPointerException failure rather
    // than being dereferenced.
    if (continuationTask == null) {
      holder.onFailure(new NullPointerException("Continuation returned null"));
      return;
    }

    // All three registrations use the internal executor, so the holder hears whichever of the
    // three outcomes the returned task reaches.
    continuationTask.addOnSuccessListener(TaskExecutors.internalExecutor, holder);
    continuationTask.addOnFailureListener(TaskExecutors.internalExecutor, holder);
    continuationTask.addOnCanceledListener(TaskExecutors.internalExecutor, holder);
  }
}
