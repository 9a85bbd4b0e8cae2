// Stand-in for the ads SDK's internal class zzeev, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzeev {
  default <R> R zza(Object... args) {
    return null;
  }
  default zzefw zza(Object obj) throws Exception {
    return null;
  }
  default <R> R zzb(Object... args) {
    return null;
  }
}
