// Stand-in for the ads SDK's internal class zzdzy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdzy {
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
