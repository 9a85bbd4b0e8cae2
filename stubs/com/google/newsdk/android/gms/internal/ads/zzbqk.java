// Stand-in for the ads SDK's internal class zzbqk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbqk {
  public zzdra zza;
  public zzdqo zzb;
  public zzbvc zzc;
  public zzbvp zzd;
  public zzdoc zze;
  public zzbty zzf;
  public zzbyc zzg;
  public zzbvt zzh;
}
