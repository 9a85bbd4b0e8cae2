// Stand-in for the ads SDK's internal class zzakp, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.Map;

public interface zzakp<T> {
  default <R> R zza(Object... args) {
    return null;
  }
  default void zza(Object obj, Map<String, String> map) {}
}
