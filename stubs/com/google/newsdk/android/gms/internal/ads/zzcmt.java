// Stand-in for the ads SDK's internal class zzcmt, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcmt implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzcmt(Object... args) {}
}
