// Stand-in for the ads SDK's internal class zzbmv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbmv {
  public zzbmv(Object... args) {}
  public <R> R zzbp(Object... args) {
    return null;
  }
}
