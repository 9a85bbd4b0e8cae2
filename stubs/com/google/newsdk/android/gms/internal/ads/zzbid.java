// Stand-in for the ads SDK's internal class zzbid, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbid implements com.google.newsdk.android.gms.internal.ads.zzblo {
  public <R> R zzq(Object... args) {
    return null;
  }
  public zzdjr zzz(zzawc adRequestParcel, int i) {
    return null;
  }
}
