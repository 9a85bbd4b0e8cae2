// Stand-in for the ads SDK's internal class zzdii, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdii implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdii(Object... args) {}
}
