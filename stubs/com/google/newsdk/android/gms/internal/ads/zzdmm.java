// Stand-in for the ads SDK's internal class zzdmm, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdmm {
  public <R> R zzbt(Object... args) {
    return null;
  }
  public <R> R zzk(Object... args) {
    return null;
  }
}
