/*
 * Tests TaskCompletionSource and its Task: completing once, listeners, failure, cancellation
 * through a token, and continuations. Listeners and continuations are given an executor that only
 * queues Runnables in posted. This lets a test check that nothing has run, then call runPosted to
 * drain the queue in order. The calls list records what each listener saw, for comparison against
 * the expected order.
 */
package com.google.newsdk.android.gms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Under Robolectric for the main thread, on which listeners without an executor run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCompletionSourceTest {
  private final List<String> calls = new ArrayList<>();
  private final List<Runnable> posted = new ArrayList<>();
  /** Holds what is posted until run() is called, to see that listeners go through it. */
  private final Executor executor = posted::add;

  /**
   * Takes runnables from the front until the queue is empty, so work posted while draining, such
   * as a continuation's own listeners, also runs.
   */
  private void runPosted() {
    while (!posted.isEmpty()) {
      posted.remove(0).run();
    }
  }

  @Test
  public void resultIsSetOnceAndEachListenerHearsItOnceOnItsExecutor() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    Task<String> task = source.getTask();
    task.addOnSuccessListener(executor, r -> calls.add("success " + r));
    task.addOnFailureListener(executor, e -> calls.add("failure"));
    task.addOnCompleteListener(executor, t -> calls.add("complete " + t.isSuccessful()));

    source.setResult("a");
    // Once a result is set, both try methods return false and the first result stands.
    assertFalse(source.trySetResult("b"));
    assertFalse(source.trySetException(new IOException()));
    // Nothing has run yet, because the executor only queued the listeners.
    assertTrue(calls.isEmpty());
    runPosted();
    // The failure listener never hears a success. Success and complete run in the order they were
    // registered.
    assertEquals(List.of("success a", "complete true"), calls);

    // A listener added after completion is still called, with the stored result.
    task.addOnSuccessListener(executor, r -> calls.add("late " + r));
    runPosted();
    assertEquals("late a", calls.get(2));
    assertEquals("a", task.getResult());
    assertNull(task.getException());
    try {
      // setResult on a completed source throws, unlike trySetResult, which only returns false.
      source.setResult("c");
      fail();
    } catch (IllegalStateException expected) {
    }
  }

  @Test
  public void failureReachesFailureListenersAndGetResultThrows() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    IOException error = new IOException("gone");
    source.getTask().addOnSuccessListener(executor, r -> calls.add("success"));
    source.getTask().addOnFailureListener(executor, e -> calls.add("failure " + e.getMessage()));
    assertTrue(source.trySetException(error));
    runPosted();
    assertEquals(List.of("failure gone"), calls);
    assertSame(error, source.getTask().getException());
    try {
      // getResult on a failed task throws RuntimeExecutionException, carrying the original
      // exception as its cause.
      source.getTask().getResult();
      fail();
    } catch (RuntimeExecutionException e) {
      assertSame(error, e.getCause());
    }
  }

  @Test
  public void cancelingTheTokenCancelsTheTask() {
    CancellationTokenSource tokens = new CancellationTokenSource();
    TaskCompletionSource<String> source = new TaskCompletionSource<>(tokens.getToken());
    source.getTask().addOnCanceledListener(executor, () -> calls.add("canceled"));
    source.getTask().addOnFailureListener(executor, e -> calls.add("failure"));
    tokens.cancel();
    // Runs pending main-thread work first, then the queued listeners, so the cancel has reached
    // the task before the asserts.
    shadowOf(Looper.getMainLooper()).idle();
    runPosted();
    assertTrue(tokens.getToken().isCancellationRequested());
    assertTrue(source.getTask().isCanceled());
    assertFalse(source.trySetResult("late"));
    // Cancellation reaches only canceled listeners, not failure listeners, and a later
    // trySetResult is refused.
    assertEquals(List.of("canceled"), calls);
  }

  @Test
  public void successContinuationGetsTheResultAndFailuresPassThrough() {
    TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
    // The function returns a task, and next completes with that task's result, here "got 7".
    Task<String> next = source.getTask().onSuccessTask(executor, n -> {
      TaskCompletionSource<String> inner = new TaskCompletionSource<>();
      inner.setResult("got " + n);
      return inner.getTask();
    });
    source.setResult(7);
    runPosted();
    assertEquals("got 7", next.getResult());

    TaskCompletionSource<Integer> failing = new TaskCompletionSource<>();
    // The continuation is never called when the source fails; the result task fails with the very
    // same exception.
    Task<String> after = failing.getTask().onSuccessTask(executor, n -> null);
    IOException error = new IOException();
    failing.setException(error);
    runPosted();
    assertSame(error, after.getException());
  }

  @Test
  public void continuationFailureFailsTheResultTask() {
    TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
    // continueWith gets the whole task. 4 doubled is 8, and an exception thrown in the second
    // continuation fails broken with it.
    Task<Integer> doubled = source.getTask().continueWith(executor, t -> t.getResult() * 2);
    Task<Integer> broken = source.getTask().continueWith(executor, t -> {
      throw new IOException("bad");
    });
    source.setResult(4);
    runPosted();
    assertEquals(Integer.valueOf(8), doubled.getResult());
    assertEquals("bad", broken.getException().getMessage());
  }
}
