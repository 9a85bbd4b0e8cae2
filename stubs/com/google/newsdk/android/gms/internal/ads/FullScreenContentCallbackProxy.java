// Stand-in for the ads SDK's internal class FullScreenContentCallbackProxy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class FullScreenContentCallbackProxy extends com.google.newsdk.android.gms.internal.ads.FullScreenContentCallback2 {
  public FullScreenContentCallbackProxy(Object... args) {}
}
