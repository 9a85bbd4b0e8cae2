// Stand-in for the ads SDK's internal class zzdzr, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdzr {
  public static <R> R zzc(Object... args) {
    return null;
  }
}
