// Stand-in for the ads SDK's internal class zzdfz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdfz implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdfz(Object... args) {}
}
