// Stand-in for the ads SDK's internal class zzdei, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdei implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdei(Object... args) {}
}
