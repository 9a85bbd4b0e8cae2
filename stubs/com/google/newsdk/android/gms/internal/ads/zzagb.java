// Stand-in for the ads SDK's internal class zzagb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzagb {
  public static Object zza;
  public static Object zzb;
  public static Object zzc;
  public static Object zzd;
  public static Object zze;
  public static Object zzf;
  public static Object zzg;
  public static Object zzh;
  public static Object zzi;
  public static Object zzj;
  public static Object zzk;
}
