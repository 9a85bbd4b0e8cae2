// Stand-in for the ads SDK's internal class zzdfb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdfb implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdfb(Object... args) {}
}
