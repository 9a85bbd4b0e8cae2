// Stand-in for the ads SDK's internal class Preconditions2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class Preconditions2 {
  public static <R> R checkNotNull(Object... args) {
    return null;
  }
}
