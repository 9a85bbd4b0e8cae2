// Stand-in for the ads SDK's internal class zzy, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzy {
  public Object zza;
  public byte[] zzb;
  public Object zzc;
  public zzy(Object... args) {}
}
