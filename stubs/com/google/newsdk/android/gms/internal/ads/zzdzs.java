// Stand-in for the ads SDK's internal class zzdzs, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzdzs {
  public zzdzs(Object... args) {}
  public <R> R zzah(Object... args) {
    return null;
  }
}
