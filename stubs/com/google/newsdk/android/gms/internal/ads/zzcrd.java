// Stand-in for the ads SDK's internal class zzcrd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcrd implements zzeyw<String> {
  public zzcrd(Object... args) {}
  public String zzb() {
    return null;
  }
}
