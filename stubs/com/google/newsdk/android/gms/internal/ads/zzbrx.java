// Stand-in for the ads SDK's internal class zzbrx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbrx implements zzbww {
  public void zzj(zzawc value) {}
  public void zzq(zzdra value) {}
  public <R> R zzr(Object... args) {
    return null;
  }
}
