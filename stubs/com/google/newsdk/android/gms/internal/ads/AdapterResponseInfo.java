// Stand-in for the ads SDK's internal class AdapterResponseInfo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdapterResponseInfo {
  public Object adError;
  public Object latencyMillis;
  public AdapterResponseInfo(Object... args) {}
}
