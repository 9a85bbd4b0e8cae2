// Stand-in for the ads SDK's internal class zzdib, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdib implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdib(Object... args) {}
}
