package com.google.newsdk.android.gms.internal.ads;

/**
 * A {@link SourceAdLoader} that converts the ads loaded by its delegate loader into another type
 * with a function.
 */
public final class AdapterLoaderWrapper<DelegateT, AdapterT> implements SourceAdLoader<AdapterT> {
  public final SourceAdLoader<DelegateT> delegate;
  private final Function<DelegateT, AdapterT> adapterConverter;

  /**
   * canLoad passes through unchanged, so the conversion only affects results that were loaded.
   */
  @Override
  public final boolean canLoad(AdLoadContext adContext, AdResponseConfig adConfig) {
    return delegate.canLoad(adContext, adConfig);
  }

  @Override
  public final ListenableFuture<AdapterT> loadAd(AdLoadContext adContext,
      AdResponseConfig adConfig) {
    // Only the result type changes. The delegate still decides when its future completes, and the
    // converter runs on ThreadPools.DIRECT_EXECUTOR.
    return Futures.transform(
        delegate.loadAd(adContext, adConfig), adapterConverter, ThreadPools.DIRECT_EXECUTOR);
  }

  public AdapterLoaderWrapper(SourceAdLoader<DelegateT> delegate,
      Function<DelegateT, AdapterT> adapterConverter) {
    this.delegate = delegate;
    this.adapterConverter = adapterConverter;
  }
}
