// Stand-in for the ads SDK's internal class zzuf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzuf {
  default void zza(zzvz event) {}
}
