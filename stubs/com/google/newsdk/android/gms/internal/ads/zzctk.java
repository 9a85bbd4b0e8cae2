// Stand-in for the ads SDK's internal class zzctk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzctk {
  public zzctk(Object... args) {}
  public zzefw zzb(zzawc request, int callingUid) {
    return null;
  }
}
