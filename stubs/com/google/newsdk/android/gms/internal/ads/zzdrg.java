// Stand-in for the ads SDK's internal class zzdrg, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdrg {
  public zzdrg zzd;
  public String zzf;
  public Object zzs;
}
