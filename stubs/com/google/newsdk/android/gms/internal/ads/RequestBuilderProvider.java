// Stand-in for the ads SDK's internal class RequestBuilderProvider, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestBuilderProvider {
  public <R> R requestBuilder(Object... args) {
    return null;
  }
}
