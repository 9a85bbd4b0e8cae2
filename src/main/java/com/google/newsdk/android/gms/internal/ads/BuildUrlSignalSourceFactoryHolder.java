/*
 * Holds the one factory instance that getInstance() returns.
 */
package com.google.newsdk.android.gms.internal.ads;

final class BuildUrlSignalSourceFactoryHolder {
  static final BuildUrlSignalSourceFactory INSTANCE = new BuildUrlSignalSourceFactory();
}
