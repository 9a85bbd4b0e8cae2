/*
 * Builds the ad-tracking listener pair. The signalListenersEnabled-style flag here,
 * adTrackerEnabled from the tertiary registry, picks the listener: the AdTracker when true, the
 * StoreHolder when false. The chosen listener is paired with the shared default executor. Both the
 * StoreHolder and AdTracker providers are queried on every get(), whichever one the flag selects.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class AdTrackerListenersFactory implements Factory<ListenerPair<?>> {
  private final Provider<StoreHolder> storeHolderProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<AdTracker> adTrackerProvider;

  @Override
  public final ListenerPair<?> get() {
    StoreHolder storeHolder = storeHolderProvider.get();
    // The shared executor is used instead of the injected one.
    ListeningExecutor executor = AdExecutors.defaultExecutor;
    // The null check runs after the StoreHolder is fetched but before the AdTracker provider is
    // queried.
    Preconditions2.checkNotNull(executor);
    AdTracker adTracker = adTrackerProvider.get();
    ConfigKey<Boolean> key = ConfigKeys.adTrackerEnabled;
    return ServiceLocator.getTertiaryRegistry().get(key)
        ? new ListenerPair<>(adTracker, executor)
        : new ListenerPair<>(storeHolder, executor);
  }

  public AdTrackerListenersFactory(
      Provider<StoreHolder> storeHolderProvider,
      Provider<Executor> executorProvider,
      Provider<AdTracker> adTrackerProvider) {
    this.storeHolderProvider = storeHolderProvider;
    this.executorProvider = executorProvider;
    this.adTrackerProvider = adTrackerProvider;
  }
}
