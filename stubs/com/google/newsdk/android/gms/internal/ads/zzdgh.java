// Stand-in for the ads SDK's internal class zzdgh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdgh implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdgh(Object... args) {}
}
