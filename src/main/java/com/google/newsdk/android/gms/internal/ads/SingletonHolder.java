/*
 * Holds the shared factory that AdapterResponseTrackerFactory.getInstance returns.
 */
package com.google.newsdk.android.gms.internal.ads;

final class SingletonHolder {
  static final AdapterResponseTrackerFactory INSTANCE = new AdapterResponseTrackerFactory();
}
