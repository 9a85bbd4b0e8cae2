// Stand-in for the ads SDK's internal class zzddi, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzddi {
  public <R> R zzQ(Object... args) {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
}
