// Stand-in for the ads SDK's internal class zzaxe, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaxe {
  public String zza;
  public int zzb;
}
