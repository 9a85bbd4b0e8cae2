// Stand-in for the ads SDK's internal class zzbgu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbgu implements com.google.newsdk.android.gms.internal.ads.zzbgf {
  public zzbgu(Object... args) {}
}
