// Stand-in for the ads SDK's internal class zzcjj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcjj {
  public <R> R zzh(Object... args) {
    return null;
  }
}
