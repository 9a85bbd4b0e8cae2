// Stand-in for the ads SDK's internal class zzatu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzatu extends com.google.newsdk.android.gms.ads.nativead.NativeCustomFormatAd {
  public zzatu(Object... args) {}
}
