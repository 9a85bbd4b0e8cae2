// Stand-in for the ads SDK's internal class zzbaf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbaf {
  public static <R> R zzb(Object... args) {
    return null;
  }
}
