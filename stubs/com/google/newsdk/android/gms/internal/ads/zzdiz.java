// Stand-in for the ads SDK's internal class zzdiz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzdiz<T> {
  default zzefw<T> zza() {
    return null;
  }
}
