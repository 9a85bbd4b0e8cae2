// Stand-in for the ads SDK's internal class zzeev, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzeev<I> {
  default <R> R zza(Object... args) {
    return null;
  }
  zzefw zza(I obj) throws Exception;
  default <R> R zzb(Object... args) {
    return null;
  }
}
