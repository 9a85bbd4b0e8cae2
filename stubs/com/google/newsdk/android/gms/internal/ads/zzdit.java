// Stand-in for the ads SDK's internal class zzdit, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdit implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdit(Object... args) {}
}
