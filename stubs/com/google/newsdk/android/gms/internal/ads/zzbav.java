// Stand-in for the ads SDK's internal class zzbav, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbav {
  public <R> R zzl(Object... args) {
    return null;
  }
  public <R> R zzo(Object... args) {
    return null;
  }
}
