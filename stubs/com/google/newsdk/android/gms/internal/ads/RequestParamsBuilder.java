// Stand-in for the ads SDK's internal class RequestParamsBuilder, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestParamsBuilder {
  public <R> R setParamsBuilder(Object... args) {
    return null;
  }
}
