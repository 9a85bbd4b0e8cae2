// Stand-in for the ads SDK's internal class zzdix, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdix implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdix(Object... args) {}
}
