// Stand-in for the ads SDK's internal class zzdfm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdfm implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdfm(Object... args) {}
}
