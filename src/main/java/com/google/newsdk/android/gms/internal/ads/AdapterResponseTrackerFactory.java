package com.google.newsdk.android.gms.internal.ads;

/**
 * Creates a new {@link AdapterResponseTracker} on each call. The factory itself is a singleton.
 */
public final class AdapterResponseTrackerFactory implements Factory {
  @Override
  public final Object get() {
    // Each call returns a fresh tracker, so nothing is shared between callers.
    return new AdapterResponseTracker();
  }

  public static AdapterResponseTrackerFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }
}
