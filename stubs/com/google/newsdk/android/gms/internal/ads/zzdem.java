// Stand-in for the ads SDK's internal class zzdem, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdem implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdem(Object... args) {}
}
