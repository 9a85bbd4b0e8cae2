// Stand-in for the ads SDK's internal class zzaqc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaqc extends com.google.newsdk.android.gms.internal.ads.zzaqe {
  public zzaqc(Object... args) {}
}
