// Stand-in for the ads SDK's internal class zzcsu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcsu {
  public zzefw zza(zzawc request) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
}
