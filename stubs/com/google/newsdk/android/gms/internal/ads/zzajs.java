// Stand-in for the ads SDK's internal class zzajs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzajs {
  default void zzbB(String str, String str2) {}
}
