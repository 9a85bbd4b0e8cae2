// Stand-in for the ads SDK's internal class zzre, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzre {
  public zzre(Object... args) {}
  public <R> R zzd(Object... args) {
    return null;
  }
}
