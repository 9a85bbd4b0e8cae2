// Stand-in for the ads SDK's internal class zzdex, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdex implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdex(Object... args) {}
}
