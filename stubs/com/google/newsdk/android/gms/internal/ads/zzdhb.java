// Stand-in for the ads SDK's internal class zzdhb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdhb implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzdhb(Object... args) {}
}
