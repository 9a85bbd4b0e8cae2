// Stand-in for the ads SDK's internal class zzdgx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdgx implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdgx(Object... args) {}
}
