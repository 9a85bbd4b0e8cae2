package com.google.newsdk.android.gms.internal.ads;

/**
 * Pairs up an ad adapter, its listener and the name of the adapter.
 */
public final class AdapterHolder<AdapterT, ListenerT extends AdListener> {
  public final AdapterT adapter;
  public final ListenerT listener;
  public final String adapterName;

  /**
   * All fields are final, so a holder never changes after construction.
   */
  public AdapterHolder(AdapterT adapter, ListenerT listener, String adapterName) {
    this.adapter = adapter;
    this.listener = listener;
    this.adapterName = adapterName;
  }
}
