// Stand-in for the ads SDK's internal class zzaxk, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaxk {
  public static <R> R zzq(Object... args) {
    return null;
  }
}
