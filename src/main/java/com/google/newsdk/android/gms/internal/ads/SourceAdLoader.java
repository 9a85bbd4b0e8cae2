package com.google.newsdk.android.gms.internal.ads;

/**
 * Loads ads for a given ad context and ad configuration.
 *
 * @param <AdT> the ad type returned by the loader.
 */
public interface SourceAdLoader<AdT> {
  /**
   * Reports whether loadAd can handle this context and config.
   */
  boolean canLoad(AdLoadContext adContext, AdResponseConfig adConfig);

  ListenableFuture<AdT> loadAd(AdLoadContext adContext, AdResponseConfig adConfig);
}
