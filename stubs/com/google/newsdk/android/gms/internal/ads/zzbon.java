// Stand-in for the ads SDK's internal class zzbon, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbon {
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzk(Object... args) {
    return null;
  }
}
