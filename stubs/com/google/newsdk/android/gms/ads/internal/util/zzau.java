// Stand-in for the ads SDK's internal class zzau, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzau {
  public zzau(Object... args) {}
}
