// Stand-in for the ads SDK's internal class AdConfigProvider, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdConfigProvider {
  public <R> R getConfig(Object... args) {
    return null;
  }
}
