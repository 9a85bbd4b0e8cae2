// Stand-in for the ads SDK's internal class zzazu, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzazu {
   zzays zza() {
    return null;
  }
   zzayw zzb() {
    return null;
  }
  public <R> R zzb(Object... args) {
    return null;
  }
   zzazz zzc() {
    return null;
  }
  public static zzazu zzd(Object... args) {
    return null;
  }
}
