// Stand-in for the ads SDK's internal class zzca, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzca {
  public <R> R zza(Object... args) {
    return null;
  }
  public static <R> R zzb(Object... args) {
    return null;
  }
  public static <R> R zzc(Object... args) {
    return null;
  }
}
