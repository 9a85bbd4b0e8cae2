/*
 * Stand-in for Firebase Storage's StorageTask (firebase-storage, not served here): a transfer of
 * the local replacement (see FirebaseStorage). It is a com.google.newsdk Tasks API task; its
 * listeners run on the main thread unless given an executor.
 */
package com.google.firebase.storage;

import com.google.newsdk.android.gms.tasks.Continuation;
import com.google.newsdk.android.gms.tasks.OnCanceledListener;
import com.google.newsdk.android.gms.tasks.OnCompleteListener;
import com.google.newsdk.android.gms.tasks.OnFailureListener;
import com.google.newsdk.android.gms.tasks.OnSuccessListener;
import com.google.newsdk.android.gms.tasks.SuccessContinuation;
import com.google.newsdk.android.gms.tasks.Task;
import com.google.newsdk.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Unlike Firebase's StorageTask, which can also be paused, resumed or canceled and takes progress
 * and pause listeners, this stub can only end, through succeed or fail.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
  private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
  private final Task<ResultT> task = source.getTask();

  StorageTask() {}

  /** Ends the transfer with its snapshot; the listeners hear of it. */
  final void succeed(ResultT snapshot) {
    source.setResult(snapshot);
  }

  /** Ends the transfer with a failure; the listeners hear of it. */
  final void fail(Exception e) {
    source.setException(e);
  }

  @Override
  public boolean isComplete() {
    return task.isComplete();
  }

  @Override
  public boolean isSuccessful() {
    return task.isSuccessful();
  }

  @Override
  public boolean isCanceled() {
    return task.isCanceled();
  }

  @Override
  public ResultT getResult() {
    return task.getResult();
  }

  @Override
  public Exception getException() {
    return task.getException();
  }

  @Override
  public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
    task.addOnSuccessListener(listener);
    return this;
  }

  @Override
  public StorageTask<ResultT> addOnSuccessListener(
      Executor executor, OnSuccessListener<? super ResultT> listener) {
    task.addOnSuccessListener(executor, listener);
    return this;
  }

  @Override
  public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
    task.addOnFailureListener(listener);
    return this;
  }

  @Override
  public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
    task.addOnFailureListener(executor, listener);
    return this;
  }

  /** The listener is handed this task. */
  @Override
  public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
    task.addOnCompleteListener(done -> listener.onComplete(this));
    return this;
  }

  /** The listener is handed this task. */
  @Override
  public StorageTask<ResultT> addOnCompleteListener(
      Executor executor, OnCompleteListener<ResultT> listener) {
    task.addOnCompleteListener(executor, done -> listener.onComplete(this));
    return this;
  }

  @Override
  public StorageTask<ResultT> addOnCanceledListener(
      Executor executor, OnCanceledListener listener) {
    task.addOnCanceledListener(executor, listener);
    return this;
  }

  @Override
  public <TContinuationResult> Task<TContinuationResult> continueWith(
      Executor executor, Continuation<ResultT, TContinuationResult> continuation) {
    // The continuation is handed the inner task, while Firebase's StorageTask hands it the
    // StorageTask itself, as addOnCompleteListener does here.
    return task.continueWith(executor, continuation);
  }

  @Override
  public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
      Executor executor, SuccessContinuation<ResultT, TContinuationResult> continuation) {
    return task.onSuccessTask(executor, continuation);
  }
}
