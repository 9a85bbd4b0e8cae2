// Stand-in for the ads SDK's internal class zzecb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public interface zzecb {
  default Object apply(Object obj) {
    return null;
  }
}
