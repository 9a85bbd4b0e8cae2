// Stand-in for the ads SDK's internal class Providers, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class Providers {
  public static <R> R toFutureProvider(Object... args) {
    return null;
  }
}
