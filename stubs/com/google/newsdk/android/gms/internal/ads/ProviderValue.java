// Stand-in for the ads SDK's internal class ProviderValue, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class ProviderValue {
  public <R> R get(Object... args) {
    return null;
  }
}
