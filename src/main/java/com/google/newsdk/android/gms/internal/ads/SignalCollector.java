/*
 * Turns request lifecycle callbacks into recorded events. Each of the will, did and failed
 * callbacks looks up the signal type in the map. Only when the type is present does it record the
 * matching event of that SignalSource on the request info. Unmapped types and onStart record
 * nothing, and the tag and error arguments are never read.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

/**
 * Records on an {@link AdRequestInfo2} the events that the {@code sources} map assigns to each
 * signal type.
 */
public final class SignalCollector implements RequestListener {
  private final AdRequestInfo2 requestInfo;

  private final Map<SignalType, SignalSource> sources;

  @Override
  public final void onWillRequest(SignalType type, String tag) {
    if (sources.containsKey(type)) {
      requestInfo.recordEvent(sources.get(type).willEvent);
    }
  }

  @Override
  public final void onDidRequest(SignalType type, String tag) {
    if (sources.containsKey(type)) {
      requestInfo.recordEvent(sources.get(type).didEvent);
    }
  }

  @Override
  public final void onFailed(SignalType type, String tag, Throwable error) {
    if (sources.containsKey(type)) {
      requestInfo.recordEvent(sources.get(type).failedEvent);
    }
  }

  SignalCollector(AdRequestInfo2 requestInfo, Map<SignalType, SignalSource> sources) {
    this.sources = sources;
    this.requestInfo = requestInfo;
  }

  @Override
  public final void onStart(SignalType type, String tag) {}
}
