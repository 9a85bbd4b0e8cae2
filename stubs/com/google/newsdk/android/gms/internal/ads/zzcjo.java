// Stand-in for the ads SDK's internal class zzcjo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcjo {
  public zzcjj zza;
  public zzcjo(Object... args) {}
  public <R> R zza(Object... args) {
    return null;
  }
  public <R> R zze(Object... args) {
    return null;
  }
  public <R> R zzg(Object... args) {
    return null;
  }
}
