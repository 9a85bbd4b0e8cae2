// Stand-in for the ads SDK's internal class zzamj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzamj {
  public static Object CREATOR;
  public Object zza;
  public Object zzb;
  public Object zzc;
  public Object zzd;
}
