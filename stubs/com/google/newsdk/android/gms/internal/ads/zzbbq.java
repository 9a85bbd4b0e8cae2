// Stand-in for the ads SDK's internal class zzbbq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbbq {
  public static Object CREATOR;
  public Object zza;
  public Object zzb;
  public Object zzc;
  public boolean zzd;
  public zzbbq(Object... args) {}
  public static <R> R zza(Object... args) {
    return null;
  }
}
