// Stand-in for the ads SDK's internal class zzcol, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcol {
  public zzcol(Object... args) {}
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
  public <R> R zzg(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
}
