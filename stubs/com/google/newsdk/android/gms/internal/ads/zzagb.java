// Stand-in for the ads SDK's internal class zzagb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzagb {
  public static zzafs<String> zza;
  public static zzafs<String> zzb;
  public static zzafs<String> zzc;
  public static zzafs<String> zzd;
  public static zzafs<String> zze;
  public static zzafs<String> zzf;
  public static zzafs<String> zzg;
  public static zzafs<String> zzh;
  public static zzafs<String> zzi;
  public static zzafs<String> zzj;
  public static zzafs<String> zzk;
}
