// Stand-in for the ads SDK's internal class zzeyf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzeyf<T> {
  public <R> R get(Object... args) {
    return null;
  }
  public T zzb() {
    return null;
  }
  public zzeyf zzb(Object... args) {
    return null;
  }
}
