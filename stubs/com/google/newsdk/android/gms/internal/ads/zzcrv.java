// Stand-in for the ads SDK's internal class zzcrv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcrv {
  public zzefw zza;
  public Object zzb;
  public boolean zzc;
  public Object zze_2;
  public zzcrv zzf;
  public <R> R checkAvailabilityAndConnect(Object... args) {
    return null;
  }
  public <R> R zza(Object... args) {
    return null;
  }
}
