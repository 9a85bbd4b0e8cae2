// Stand-in for the ads SDK's internal class zzdup, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdup {
  public static zzdup zza(Object... args) {
    return null;
  }
  public static <R> R zzb(Object... args) {
    return null;
  }
  public static <R> R zzd(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
}
