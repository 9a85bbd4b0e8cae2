// Stand-in for the ads SDK's internal class zzdlq, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdlq {
  public zzbql zza;
  public Object zzd;
  public Object zzh;
  public Object zzi;
  public static <R> R access$2700(Object... args) {
    return null;
  }
  public static <R> R access$2800(Object... args) {
    return null;
  }
}
