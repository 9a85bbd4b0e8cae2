// Stand-in for the ads SDK's internal class zzale, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzale {
  default void zza() {}
  default <R> R zzb(Object... args) {
    return null;
  }
  default void zzb(zzaxe event) {}
  default void zzc() {}
}
