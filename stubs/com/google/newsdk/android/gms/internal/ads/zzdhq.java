// Stand-in for the ads SDK's internal class zzdhq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdhq implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdhq(Object... args) {}
}
