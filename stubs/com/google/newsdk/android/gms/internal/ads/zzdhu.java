// Stand-in for the ads SDK's internal class zzdhu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdhu implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdhu(Object... args) {}
}
