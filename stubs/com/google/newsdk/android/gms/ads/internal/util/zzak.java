// Stand-in for the ads SDK's internal class zzak, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzak {
  public zzak(Object... args) {}
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzd(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzf(Object... args) {
    return null;
  }
}
