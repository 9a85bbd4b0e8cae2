// Stand-in for the ads SDK's internal class zzq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

public class zzq {
  public int zza;
  public int zzb;
  public int zzc;
  public int zzd;
}
