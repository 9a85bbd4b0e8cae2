// Stand-in for the ads SDK's internal class zzr, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzr {
  public static <R> R zzA(Object... args) {
    return null;
  }
  public static <R> R zzE(Object... args) {
    return null;
  }
  public static <R> R zzM(Object... args) {
    return null;
  }
  public static <R> R zzN(Object... args) {
    return null;
  }
}
