/*
 * Creates a new StoreHolder on every get() from the bundle store and config store providers,
 * queried in that order; nothing is cached here.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class StoreHolderFactory implements Factory<StoreHolder> {
  private final Provider<BundleStore> bundleStoreProvider;

  private final Provider<ConfigStore> configStoreProvider;

  @Override
  public final StoreHolder get() {
    return new StoreHolder(bundleStoreProvider.get(), configStoreProvider.get());
  }

  public StoreHolderFactory(
      Provider<BundleStore> bundleStoreProvider,
      Provider<ConfigStore> configStoreProvider) {
    this.bundleStoreProvider = bundleStoreProvider;
    this.configStoreProvider = configStoreProvider;
  }
}
