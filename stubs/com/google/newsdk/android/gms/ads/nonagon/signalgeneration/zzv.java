// Stand-in for the ads SDK's internal class zzv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nonagon.signalgeneration;

public class zzv {
  public zzv(Object... args) {}
}
