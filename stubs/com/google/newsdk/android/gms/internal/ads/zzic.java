// Stand-in for the ads SDK's internal class zzic, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzic {
  default <R> R zza(Object... args) {
    return null;
  }
}
