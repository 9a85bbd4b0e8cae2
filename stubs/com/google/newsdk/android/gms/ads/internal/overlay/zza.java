// Stand-in for the ads SDK's internal class zza, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

public class zza {
  public static <R> R zzb(Object... args) {
    return null;
  }
}
