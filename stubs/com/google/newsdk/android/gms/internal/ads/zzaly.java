// Stand-in for the ads SDK's internal class zzaly, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaly {
  public static Object CREATOR;
  public boolean zza;
  public Object zzb;
  public Object zzc;
  public Object zzd;
  public String zze;
  public String zzf;
  public Object zzg;
  public Object zzh;
}
