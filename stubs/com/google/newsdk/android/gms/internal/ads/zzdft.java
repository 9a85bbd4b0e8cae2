// Stand-in for the ads SDK's internal class zzdft, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdft implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdft(Object... args) {}
}
