// Stand-in for the ads SDK's internal class zzddp, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzddp {
  default void zza() {}
  default void zzb(Object ad) {}
}
