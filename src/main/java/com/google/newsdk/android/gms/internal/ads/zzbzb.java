package com.google.newsdk.android.gms.internal.ads;

/**
 * An event that can be delivered to a single listener.
 *
 *@param <ListenerT> the listener type
 */

public interface zzbzb<ListenerT>
{

  /**
   *Delivers the event to the given listener.
   *
   *@param  object the listener to notify
   */
  void zza(ListenerT object)
    throws Exception;
}
