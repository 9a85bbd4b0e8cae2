// Stand-in for the ads SDK's internal class zzdlz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdlz {
  public zzdlz(Object... args) {}
  protected zzbtn zzc(zzboj container, zzbtr component, zzbzf listeners) {
    return null;
  }
}
