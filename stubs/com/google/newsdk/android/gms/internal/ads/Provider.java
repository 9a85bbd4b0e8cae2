// Stand-in for the ads SDK's internal class Provider, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface Provider<T> {
  default T get() {
    return null;
  }
}
