/*
 * Stand-in for the Tasks API's task implementation, missing from the com.google.newsdk slice:
 * a working task that completes once and tells each registered listener once.
 */
package com.google.newsdk.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {
  private final Object lock = new Object();
  private final Queue<TaskListener<TResult>> listeners = new ArrayDeque<>();
  private boolean complete;
  private boolean canceled;
  private TResult result;
  private Exception exception;

  @Override
  public boolean isComplete() {
    synchronized (lock) {
      return complete;
    }
  }

  @Override
  public boolean isSuccessful() {
    synchronized (lock) {
      return complete && !canceled && exception == null;
    }
  }

  @Override
  public boolean isCanceled() {
    synchronized (lock) {
      return canceled;
    }
  }

  @Override
  public TResult getResult() {
    synchronized (lock) {
      if (!complete) {
        throw new IllegalStateException("Task is not yet complete");
      }
      if (canceled) {
        throw new CancellationException("Task is already canceled.");
      }
      if (exception != null) {
        throw new RuntimeExecutionException(exception);
      }
      return result;
    }
  }

  @Override
  public Exception getException() {
    synchronized (lock) {
      return exception;
    }
  }

  @Override
  public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
    return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
  }

  @Override
  public Task<TResult> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super TResult> listener) {
    return add(new OnSuccessListenerRegistration<>(executor, listener));
  }

  @Override
  public Task<TResult> addOnFailureListener(OnFailureListener listener) {
    return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
  }

  @Override
  public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
    return add(new OnFailureListenerRegistration<>(executor, listener));
  }

  @Override
  public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
    return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
  }

  @Override
  public Task<TResult> addOnCompleteListener(
      Executor executor, OnCompleteListener<TResult> listener) {
    return add(new OnCompleteListenerRegistration<>(executor, listener));
  }

  @Override
  public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
    return add(new CanceledListenerRegistration<>(executor, listener));
  }

  @Override
  public <TContinuationResult> Task<TContinuationResult> continueWith(
      Executor executor, Continuation<TResult, TContinuationResult> continuation) {
    TaskImpl<TContinuationResult> next = new TaskImpl<>();
    add(new ContinuationCompletionListener<>(executor, continuation, next));
    return next;
  }

  @Override
  public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
      Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation) {
    TaskImpl<TContinuationResult> next = new TaskImpl<>();
    add(new SuccessContinuationHolder<>(executor, continuation, next));
    return next;
  }

  /**
   * The Tasks API throws DuplicateTaskCompletionException, a subclass of IllegalStateException, on
   * a second completion; this stub throws a plain IllegalStateException.
   */
  void setResult(TResult value) {
    if (!trySetResult(value)) {
      throw new IllegalStateException("Task is already complete");
    }
  }

  boolean trySetResult(TResult value) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      result = value;
    }
    flush();
    return true;
  }

  void setException(Exception e) {
    if (!trySetException(e)) {
      throw new IllegalStateException("Task is already complete");
    }
  }

  /**
   * Unlike the Tasks API, which rejects a null exception, this stub accepts null: the task then
   * completes with exception and result both null, and isSuccessful returns true.
   */
  boolean trySetException(Exception e) {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      exception = e;
    }
    flush();
    return true;
  }

  boolean trySetCanceled() {
    synchronized (lock) {
      if (complete) {
        return false;
      }
      complete = true;
      canceled = true;
    }
    flush();
    return true;
  }

  /** Queues the listener; one added after completion hears of it at once. */
  private Task<TResult> add(TaskListener<TResult> listener) {
    synchronized (lock) {
      listeners.add(listener);
    }
    flush();
    return this;
  }

  private void flush() {
    while (true) {
      TaskListener<TResult> next;
      synchronized (lock) {
        if (!complete || (next = listeners.poll()) == null) {
          return;
        }
      }
      next.onComplete(this);
    }
  }
}
