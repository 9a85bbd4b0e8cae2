// Stand-in for the ads SDK's internal class zzawm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzawm extends com.google.newsdk.android.gms.internal.ads.zzawn {
  public zzawm(Object... args) {}
  public zzefw<Void> zza() {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
}
