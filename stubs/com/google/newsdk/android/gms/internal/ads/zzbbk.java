// Stand-in for the ads SDK's internal class zzbbk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbbk {
  public static <R> R zzg(Object... args) {
    return null;
  }
  public static <R> R zzi(Object... args) {
    return null;
  }
  public static <R> R zzl(Object... args) {
    return null;
  }
}
