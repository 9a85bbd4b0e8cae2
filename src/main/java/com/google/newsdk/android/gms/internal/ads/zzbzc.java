package com.google.newsdk.android.gms.internal.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Base class for broadcasting events to listeners, each listener being notified on its own
 * executor.
 *
 *@param <ListenerT> The listener type.
 */
public class zzbzc<ListenerT> {

  /** The listeners and their respective Executors. */
  protected final Map<ListenerT, Executor> zza = new HashMap<>();

  /**
   * Uses the provided registration to initialize the listener/executor map.
   *
   * @param listeners Collection containing all the registered listeners and their Executors.
   */
  protected zzbzc(Set<zzcav<ListenerT>> listeners) {
    // Registration goes through zzi, so a listener that appears in several pairs keeps only the
    // executor of the last pair seen. The order of a set is unspecified, so the surviving executor
    // is not predictable.
    zzi(listeners);
  }

  /**
   * Registers a pair consisting of a Listener and its Executor.
   *
   * @param listenerPair Listener/Executor pair to be registered.
   */
  public final synchronized void zzg(zzcav<ListenerT> listenerPair) {
    zzh(listenerPair.zza, listenerPair.zzb);
  }

  /**
   * Registers a pair consisting of a Listener and its Executor.
   *
   * @param listener Listener to be registered.
   * @param executor Executor to run listener events
   */
  public final synchronized void zzh(ListenerT listener, Executor executor) {
    // Keyed by listener, so registering the same listener again replaces its executor and does not
    // add a second delivery.
    zza.put(listener, executor);
  }


  /**
   * Registers collections of Listener and their respective Executors.
   *
   * @param listenerPairs Set of Listener/Executor pairs to be registered.
   */
  public final synchronized void zzi(Set<zzcav<ListenerT>> listenerPairs) {
    for (zzcav<ListenerT> listenerPair : listenerPairs) {
      zzg(listenerPair);
    }
  }

  /**
   * Notifies all registered listeners, each on its own Executor.
   *
   * @param event implementation containing the logic to be invoked in each registered listener
   */
  protected final synchronized void zzr(zzbzb<ListenerT> event) {
    // Iteration order of the HashMap is unspecified, so listeners are not notified in registration
    // order. The lock is held while tasks are submitted, so an executor that runs tasks inline
    // runs the listener under this lock.
    for (final Map.Entry<ListenerT, Executor> entry : zza.entrySet()) {
      ListenerT key = entry.getKey();
      // Each listener gets its own task pairing the shared event with that listener.
      entry.getValue().execute(new zzbza(event, key));
    }
  }
}
