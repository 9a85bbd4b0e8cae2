// Stand-in for the ads SDK's internal class zzcrd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcrd implements com.google.newsdk.android.gms.internal.ads.zzeyw {
  public zzcrd(Object... args) {}
  public String zzb(Object... args) {
    return null;
  }
}
