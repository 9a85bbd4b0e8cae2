/*
 * Creates a new SignalCollector on each get() from the request info provider and the source map.
 * The map provider is cast to MapFactory first, so a provider of any other type throws
 * ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public final class SignalCollectorFactory implements Factory<SignalCollector> {
  private final Provider<AdRequestInfo2> requestInfoProvider;

  private final Provider<Map<SignalType, SignalSource>> sourcesProvider;

  @Override
  public final SignalCollector get() {
    AdRequestInfo2 requestInfo = requestInfoProvider.get();
    Map<SignalType, SignalSource> sources = ((MapFactory) sourcesProvider).get();
    return new SignalCollector(requestInfo, sources);
  }

  public SignalCollectorFactory(
      Provider<AdRequestInfo2> requestInfoProvider,
      Provider<Map<SignalType, SignalSource>> sourcesProvider) {
    this.requestInfoProvider = requestInfoProvider;
    this.sourcesProvider = sourcesProvider;
  }
}
