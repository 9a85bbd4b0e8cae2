/*
 * Produces the listener set for signal collection. When signalListenersEnabled in the tertiary
 * registry is true, the set holds one pair: the SignalCollector with the shared default executor.
 * Otherwise the set is empty. The collector is built before the flag is read, so it is created
 * even when it is then dropped.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class SignalListenersFactory implements Factory<Set<ListenerPair<RequestListener>>> {
  private final Provider<Executor> executorProvider;

  private final Provider<SignalCollector> signalCollectorProvider;

  @Override
  public final Set<ListenerPair<RequestListener>> get() {
    // The shared executor is used instead of the injected one.
    ListeningExecutor executor = AdExecutors.defaultExecutor;
    Preconditions2.checkNotNull(executor);
    // A signalCollectorProvider that is not a SignalCollectorFactory throws ClassCastException
    // here.
    SignalCollector signalCollector = ((SignalCollectorFactory) signalCollectorProvider).get();
    ConfigKey<Boolean> key = ConfigKeys.signalListenersEnabled;
    // Both Collections.singleton and Collections.emptySet return immutable sets, so callers cannot
    // add listeners to the result.
    Set<ListenerPair<RequestListener>> listeners =
        ServiceLocator.getTertiaryRegistry().get(key)
            ? Collections.<ListenerPair<RequestListener>>singleton(
                new ListenerPair<RequestListener>(signalCollector, executor))
            : Collections.<ListenerPair<RequestListener>>emptySet();
    Preconditions2.checkNotNull(listeners);
    return listeners;
  }

  public SignalListenersFactory(
      Provider<Executor> executorProvider,
      Provider<SignalCollector> signalCollectorProvider) {
    this.executorProvider = executorProvider;
    this.signalCollectorProvider = signalCollectorProvider;
  }
}
