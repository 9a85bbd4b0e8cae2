/* Stand-in, missing from the com.google.newsdk slice: the executors tasks call listeners on. */
package com.google.newsdk.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
  /** Runs on the main thread. */
  public static final Executor MAIN_THREAD =
      command -> new Handler(Looper.getMainLooper()).post(command);

  /** Runs at once on the calling thread. */
  static final Executor internalExecutor = Runnable::run;

  private TaskExecutors() {}
}
