// Stand-in for the ads SDK's internal class RequestQueueSupplier, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class RequestQueueSupplier {
  public <R> R getRequestQueue(Object... args) {
    return null;
  }
}
