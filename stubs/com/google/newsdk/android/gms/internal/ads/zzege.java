// Stand-in for the ads SDK's internal class zzege, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzege<T> {
  public <R> R isDone(Object... args) {
    return null;
  }
  public static <R> R zza(Object... args) {
    return null;
  }
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
}
