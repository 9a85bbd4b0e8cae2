package com.google.newsdk.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * A parser of the JSON representation of adapter data, keyed by an adapter name.
 */
public interface AdapterParser<AdapterT, ListenerT extends AdListener> {
  /**
   * May throw SignalException instead of returning a holder.
   */
  AdapterHolder<AdapterT, ListenerT> parseAdapter(String adapterName, JSONObject adData)
      throws SignalException;
}
