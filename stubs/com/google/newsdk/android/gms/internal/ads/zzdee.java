// Stand-in for the ads SDK's internal class zzdee, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdee implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdee(Object... args) {}
}
