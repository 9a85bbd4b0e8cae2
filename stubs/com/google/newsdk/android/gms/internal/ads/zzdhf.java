// Stand-in for the ads SDK's internal class zzdhf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdhf implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdhf(Object... args) {}
}
