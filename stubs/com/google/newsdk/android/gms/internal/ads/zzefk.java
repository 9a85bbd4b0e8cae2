// Stand-in for the ads SDK's internal class zzefk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzefk<T> {
  default <R> R zza(Object... args) {
    return null;
  }
  default void zza(Throwable t) {}
  default <R> R zzb(Object... args) {
    return null;
  }
  default void zzb(Boolean bool) {}
  default void zzb(Object result) {}
}
