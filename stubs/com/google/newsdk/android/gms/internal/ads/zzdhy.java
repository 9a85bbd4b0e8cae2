// Stand-in for the ads SDK's internal class zzdhy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdhy implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdhy(Object... args) {}
}
