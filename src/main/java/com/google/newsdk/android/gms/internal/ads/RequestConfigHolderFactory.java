/*
 * Creates a new RequestConfigHolder on every get() from fresh lookups of the request info and
 * bundle config providers, in that order; nothing is cached here.
 */
package com.google.newsdk.android.gms.internal.ads;

public final class RequestConfigHolderFactory implements Factory<RequestConfigHolder> {
  private final Provider<AdRequestInfo2> requestInfoProvider;

  private final Provider<BundleConfig> bundleConfigProvider;

  @Override
  public final RequestConfigHolder get() {
    return new RequestConfigHolder(requestInfoProvider.get(), bundleConfigProvider.get());
  }

  public RequestConfigHolderFactory(
      Provider<AdRequestInfo2> requestInfoProvider,
      Provider<BundleConfig> bundleConfigProvider) {
    this.requestInfoProvider = requestInfoProvider;
    this.bundleConfigProvider = bundleConfigProvider;
  }
}
