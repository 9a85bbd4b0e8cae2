// Stand-in for the ads SDK's internal class zzawc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzawc {
  public android.os.Bundle zza;
  public String zzd;
  public java.util.List<String> zze;
  public android.content.pm.PackageInfo zzf;
  public String zzh;
  public zzdsy zzi;
  public Object zzj;
  public zzawc(Object... args) {}
}
