// Stand-in for the ads SDK's internal class zzetl, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzetl {
  default boolean zza(int i) {
    return false;
  }
}
