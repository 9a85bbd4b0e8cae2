// Stand-in for the ads SDK's internal class zzdoj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdoj {
  public <R> R zzb(Object... args) {
    return null;
  }
}
