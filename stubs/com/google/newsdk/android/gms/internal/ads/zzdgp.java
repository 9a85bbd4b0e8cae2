// Stand-in for the ads SDK's internal class zzdgp, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdgp implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdgp(Object... args) {}
}
