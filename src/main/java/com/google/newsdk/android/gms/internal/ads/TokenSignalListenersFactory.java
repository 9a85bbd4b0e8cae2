/*
 * Builds the listener set for token-tagged signal collection. When signalListenersEnabled is true,
 * it creates fresh request info from the context and attaches a TagModifier carrying the token. It
 * then wraps a new SignalCollector over that request info, paired with the shared default
 * executor, as the only element. Otherwise the set is empty. The token, context and source map are
 * fetched before the flag is read, whichever branch runs.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TokenSignalListenersFactory implements Factory<Set<ListenerPair<RequestListener>>> {
  private final Provider<String> tokenProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<Map<SignalType, SignalSource>> sourcesProvider;

  @Override
  public final Set<ListenerPair<RequestListener>> get() {
    // The providers are cast to TokenFactory, ContextFactory and MapFactory; providers of other
    // types throw ClassCastException here.
    String tag = ((TokenFactory) tokenProvider).getToken();
    Context context = ((ContextFactory) contextProvider).getContext();
    // The shared executor is used instead of the injected one.
    ListeningExecutor executor = AdExecutors.defaultExecutor;
    Preconditions2.checkNotNull(executor);
    Map<SignalType, SignalSource> sources = ((MapFactory) sourcesProvider).get();
    ConfigKey<Boolean> key = ConfigKeys.signalListenersEnabled;
    Set<ListenerPair<RequestListener>> listeners;
    if (ServiceLocator.getTertiaryRegistry().get(key)) {
      // Every enabled call makes its own request info, so collectors from separate calls record
      // into separate objects.
      AdRequestInfo2 requestInfo = new AdRequestInfo2(new AppContext(context));
      requestInfo.addRequestModifier(new TagModifier(tag));
      listeners =
          Collections.<ListenerPair<RequestListener>>singleton(
              new ListenerPair<RequestListener>(new SignalCollector(requestInfo, sources), executor));
    } else {
      listeners = Collections.<ListenerPair<RequestListener>>emptySet();
    }
    Preconditions2.checkNotNull(listeners);
    return listeners;
  }

  public TokenSignalListenersFactory(
      Provider<String> tokenProvider,
      Provider<Context> contextProvider,
      Provider<Executor> executorProvider,
      Provider<Map<SignalType, SignalSource>> sourcesProvider) {
    this.tokenProvider = tokenProvider;
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.sourcesProvider = sourcesProvider;
  }
}
