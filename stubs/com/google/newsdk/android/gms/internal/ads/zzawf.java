// Stand-in for the ads SDK's internal class zzawf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzawf {
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
}
