// Stand-in for the ads SDK's internal class zzac, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzac<T> {
  public zzac(Object... args) {}
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzm(Object... args) throws zzk {
    return null;
  }
  public <R> R zzn(Object... args) throws zzk {
    return null;
  }
  public <R> R zzp(Object... args) {
    return null;
  }
  protected zzai<zzy> zzr(zzy response) {
    return null;
  }
  protected void zzs(Object response) {}
}
