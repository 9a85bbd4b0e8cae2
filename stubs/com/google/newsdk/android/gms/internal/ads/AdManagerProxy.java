// Stand-in for the ads SDK's internal class AdManagerProxy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdManagerProxy implements com.google.newsdk.android.gms.internal.ads.AdEventListener {
  public AdManagerProxy(Object... args) {}
}
