// Stand-in for the ads SDK's internal class zzdjl, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdjl implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdjl(Object... args) {}
}
