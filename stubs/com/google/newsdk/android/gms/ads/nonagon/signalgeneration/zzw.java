// Stand-in for the ads SDK's internal class zzw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nonagon.signalgeneration;

public class zzw {
  public zzw(Object... args) {}
}
