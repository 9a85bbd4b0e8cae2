// Stand-in for the ads SDK's internal class zzbe, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzbe {
  public zzbe(Object... args) {}
}
