// Stand-in for the ads SDK's internal class zzri, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzri {
  default <R> R zzc(Object... args) {
    return null;
  }
  default void zzc(zzrh signalEvent) {}
}
