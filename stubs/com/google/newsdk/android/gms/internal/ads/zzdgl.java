// Stand-in for the ads SDK's internal class zzdgl, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdgl implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdgl(Object... args) {}
}
