// Stand-in for the ads SDK's internal class Provider, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class Provider<T> extends com.google.newsdk.android.gms.internal.ads.ProviderValue {
  public <R> R get(Object... args) {
    return null;
  }
}
