// Stand-in for the ads SDK's internal class zzeyw, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzeyw<T> {
  default T zzb() {
    return null;
  }
}
