// Stand-in for the ads SDK's internal class zzdim, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdim implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdim(Object... args) {}
}
