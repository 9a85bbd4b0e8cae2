// Stand-in for the ads SDK's internal class zzsj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzsj {
  public Object zza;
  public byte[] zza(String str) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
}
