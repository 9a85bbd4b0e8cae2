// Stand-in for the ads SDK's internal class zzdiq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdiq implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdiq(Object... args) {}
}
