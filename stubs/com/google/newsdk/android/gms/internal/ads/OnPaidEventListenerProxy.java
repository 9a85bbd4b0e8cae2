// Stand-in for the ads SDK's internal class OnPaidEventListenerProxy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class OnPaidEventListenerProxy extends com.google.newsdk.android.gms.internal.ads.OnPaidEventListenerInterface {
  public OnPaidEventListenerProxy(Object... args) {}
}
