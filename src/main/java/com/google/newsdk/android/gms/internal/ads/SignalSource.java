/*
 * Groups the three events that SignalCollector records for one signal type: from onWillRequest,
 * onDidRequest and onFailed respectively.
 */
package com.google.newsdk.android.gms.internal.ads;

/** For {@link SignalCollector}. */
public final class SignalSource {
  public final RequestEvent willEvent;

  public final RequestEvent didEvent;

  public final RequestEvent failedEvent;

  public SignalSource(
      RequestEvent willEvent, RequestEvent didEvent, RequestEvent failedEvent) {
    this.willEvent = willEvent;
    this.didEvent = didEvent;
    this.failedEvent = failedEvent;
  }
}
