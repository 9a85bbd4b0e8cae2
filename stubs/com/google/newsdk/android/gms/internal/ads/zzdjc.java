// Stand-in for the ads SDK's internal class zzdjc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdjc<T> {
  public zzdjc(Object... args) {}
  public zzefw<T> zza(Object... args) {
    return null;
  }
}
