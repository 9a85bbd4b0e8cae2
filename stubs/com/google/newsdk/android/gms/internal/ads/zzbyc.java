// Stand-in for the ads SDK's internal class zzbyc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbyc {
  public Object zzb;
  public Object zzc;
  public Object zzd;
  public Object zze;
  public <R> R zzj(Object... args) {
    return null;
  }
}
