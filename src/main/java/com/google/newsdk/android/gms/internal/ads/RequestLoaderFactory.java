/*
 * Assembles a new RequestLoader from six providers on each get(). The request info, loader policy
 * and clock come from plain get() calls. The other three providers are cast to concrete factory
 * types and read through their own getters, getContext and getConfig. Passing providers of any
 * other type to the constructor therefore makes get() throw ClassCastException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

public final class RequestLoaderFactory implements Factory<RequestLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<RequestInfo2> requestInfoProvider;

  private final Provider<LoaderPolicy> loaderPolicyProvider;

  private final Provider<AdContext2> adContextProvider;

  private final Provider<AdConfig5> adConfigProvider;

  private final Provider<Clock3> clockProvider;

  @Override
  public final RequestLoader get() {
    // Java evaluates the arguments left to right, so the context factory is read first and the
    // clock provider last.
    return new RequestLoader(
        ((LoaderContextFactory) contextProvider).getContext(),
        requestInfoProvider.get(),
        loaderPolicyProvider.get(),
        ((AdContextFactory) adContextProvider).getContext(),
        ((AdConfigFactory) adConfigProvider).getConfig(),
        clockProvider.get());
  }

  public RequestLoaderFactory(
      Provider<Context> contextProvider,
      Provider<RequestInfo2> requestInfoProvider,
      Provider<LoaderPolicy> loaderPolicyProvider,
      Provider<AdContext2> adContextProvider,
      Provider<AdConfig5> adConfigProvider,
      Provider<Clock3> clockProvider) {
    this.contextProvider = contextProvider;
    this.requestInfoProvider = requestInfoProvider;
    this.loaderPolicyProvider = loaderPolicyProvider;
    this.adContextProvider = adContextProvider;
    this.adConfigProvider = adConfigProvider;
    this.clockProvider = clockProvider;
  }
}
