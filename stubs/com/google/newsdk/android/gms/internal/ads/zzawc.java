// Stand-in for the ads SDK's internal class zzawc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzawc {
  public Object zza;
  public String zzd;
  public Object zze;
  public Object zzf;
  public Object zzh;
  public Object zzj;
  public zzawc(Object... args) {}
}
