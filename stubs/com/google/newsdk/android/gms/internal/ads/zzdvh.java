// Stand-in for the ads SDK's internal class zzdvh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdvh implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdvh(Object... args) {}
}
