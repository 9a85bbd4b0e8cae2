// Stand-in for the ads SDK's internal class zzaa, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

public class zzaa {
  public <R> R zzd(Object... args) {
    return null;
  }
}
