// Stand-in for the ads SDK's internal class AdConfigProvider2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdConfigProvider2 {
  public <R> R getAdInfo(Object... args) {
    return null;
  }
}
