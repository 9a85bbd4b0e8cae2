/*
 * Holds the one factory instance that getInstance() returns.
 */
package com.google.newsdk.android.gms.internal.ads;

final class NetworkRequestSignalSourceFactoryHolder {
  static final NetworkRequestSignalSourceFactory INSTANCE =
      new NetworkRequestSignalSourceFactory();
}
