// Stand-in for the ads SDK's internal class zzawk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzawk {
  public zzawk zza;
  public <R> R get(Object... args) {
    return null;
  }
  public <R> R put(Object... args) {
    return null;
  }
}
