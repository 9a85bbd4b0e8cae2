// Stand-in for the ads SDK's internal class zzdvx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdvx {
  public <R> R zzb(Object... args) {
    return null;
  }
}
