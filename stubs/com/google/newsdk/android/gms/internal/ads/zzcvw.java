// Stand-in for the ads SDK's internal class zzcvw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzcvw<T> {
  default boolean zza(zzdra context, zzdqo config) {
    return false;
  }
  default zzefw<T> zzb(zzdra context, zzdqo config) {
    return null;
  }
}
