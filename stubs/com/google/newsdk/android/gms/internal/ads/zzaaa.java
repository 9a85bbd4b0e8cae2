// Stand-in for the ads SDK's internal class zzaaa, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaaa {
  public <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public <T> T zzb(zzaei<T> flag) {
    return null;
  }
  public static zzaaa zzc(Object... args) {
    return null;
  }
}
