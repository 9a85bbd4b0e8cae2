// Stand-in for the ads SDK's internal class zzg, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzg {
  public <R> R zzA(Object... args) {
    return null;
  }
  public <R> R zzB(Object... args) {
    return null;
  }
  public <R> R zzC(Object... args) {
    return null;
  }
  public long zzD(Object... args) {
    return 0;
  }
  public <R> R zzE(Object... args) {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzg(Object... args) {
    return null;
  }
}
