// Stand-in for the ads SDK's internal class zzdov, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdov extends com.google.newsdk.android.gms.internal.ads.zzddi {
  public zzdov zza(Object... args) {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzd(Object... args) {
    return null;
  }
}
