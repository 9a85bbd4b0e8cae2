// Stand-in for the ads SDK's internal class AdContextProvider2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdContextProvider2 {
  public <R> R get(Object... args) {
    return null;
  }
}
