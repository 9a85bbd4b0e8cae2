// Stand-in for the ads SDK's internal class zzbcb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbcb<T> extends com.google.newsdk.android.gms.internal.ads.zzefw<T> {
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzd(Object... args) {
    return null;
  }
}
