// Stand-in for the ads SDK's internal class zzazu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzazu {
  public zzays zza() {
    return null;
  }
  public zzayw zzb() {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
  public zzazz zzc() {
    return null;
  }
  public static zzazu zzd(Object... args) {
    return null;
  }
}
