// Stand-in for the ads SDK's internal class zzdui, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzdui<T, U> {
  default <R> R zza(Object... args) {
    return null;
  }
  default Object zza(Object obj) throws Exception {
    return null;
  }
}
