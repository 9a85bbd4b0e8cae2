// Stand-in for the ads SDK's internal class MapFactory, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class MapFactory {
  public <R> R get(Object... args) {
    return null;
  }
}
