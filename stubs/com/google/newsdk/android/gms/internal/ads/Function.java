// Stand-in for the ads SDK's internal class Function, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface Function<T, U> {
  default Object apply(Object unused) {
    return null;
  }
}
