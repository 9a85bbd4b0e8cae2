// Stand-in for the ads SDK's internal class zzbaz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbaz {
  public <R> R zzc(Object... args) {
    return null;
  }
  public <R> R zzj(Object... args) {
    return null;
  }
}
