// Stand-in for the ads SDK's internal class zzsi, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzsi {
  public int zza(Object... args) {
    return 0;
  }
  public int zzb(Object... args) {
    return 0;
  }
  public int zzc(Object... args) {
    return 0;
  }
  public int zzd(Object... args) {
    return 0;
  }
}
