// Stand-in for the ads SDK's internal class BaseParamsBuilder, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class BaseParamsBuilder {
  public <R> R setUrl(Object... args) {
    return null;
  }
}
