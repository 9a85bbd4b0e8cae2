// Stand-in for the ads SDK's internal class zzcrk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcrk implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzcrk(Object... args) {}
}
