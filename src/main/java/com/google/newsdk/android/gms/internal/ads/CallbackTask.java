package com.google.newsdk.android.gms.internal.ads;

/**
 * Adds an event to the owner's log and then finishes that log.
 */
final class CallbackTask implements Runnable {
  final LoggedRequest sink;
  final String eventName;
  final long eventTime;

  @Override
  public final void run() {
    sink.eventLog.add(eventName, eventTime);
    // The finish comes after the add, so the added event is included when the log is finished.
    sink.eventLog.finish(this.sink.toString());
  }

  CallbackTask(LoggedRequest owner, String str, long j) {
    sink = owner;
    eventName = str;
    eventTime = j;
  }
}
