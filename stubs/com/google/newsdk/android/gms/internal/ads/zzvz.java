// Stand-in for the ads SDK's internal class zzvz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzvz {
  public <R> R zzau(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public zzvz zze(Object... args) {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
  public zzvz zzg(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
}
