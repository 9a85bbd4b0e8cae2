// Stand-in for the ads SDK's internal class zzaa, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nonagon.signalgeneration;

public class zzaa implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzaa(Object... args) {}
}
