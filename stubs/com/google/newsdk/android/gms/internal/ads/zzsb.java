// Stand-in for the ads SDK's internal class zzsb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzsb {
  default void zza(boolean foreground) {}
}
