// Stand-in for the ads SDK's internal class zzcsa, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcsa implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzcsa(Object... args) {}
}
