package com.google.newsdk.android.gms.internal.ads;

/**
 * Loads ads with an adapter described by an {@link AdapterHolder}.
 *
 * @param <AdT> ad type returned for a particular adapter and listener.
 * @param <AdapterT> the ad adapter type.
 * @param <ListenerT> the listener type used with the adapter.
 */
public interface AdLoaderWithAdapter<AdT, AdapterT, ListenerT extends AdListener> {
  /**
   * Returns nothing and can only fail with SignalException.
   */
  void load(
      AdLoadContext adContext,
      AdResponseConfig adConfig,
      AdapterHolder<AdapterT, ListenerT> adapterHolder) throws SignalException;

  /**
   * Returns the ad for this adapter and, unlike load, may also fail with RenderException.
   */
  AdT loadAd(
      AdLoadContext adContext,
      AdResponseConfig adConfig,
      AdapterHolder<AdapterT, ListenerT> adapterHolder) throws SignalException, RenderException;
}
