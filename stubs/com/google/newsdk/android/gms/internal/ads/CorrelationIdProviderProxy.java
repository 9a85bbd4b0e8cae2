// Stand-in for the ads SDK's internal class CorrelationIdProviderProxy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class CorrelationIdProviderProxy {
  public CorrelationIdProviderProxy(Object... args) {}
}
