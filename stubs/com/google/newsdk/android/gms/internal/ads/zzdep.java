// Stand-in for the ads SDK's internal class zzdep, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdep implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdep(Object... args) {}
}
