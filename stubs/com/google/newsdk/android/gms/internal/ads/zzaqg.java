// Stand-in for the ads SDK's internal class zzaqg, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzaqg {
  public static <R> R zzb(Object... args) {
    return null;
  }
}
