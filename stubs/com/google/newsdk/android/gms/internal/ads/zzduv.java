// Stand-in for the ads SDK's internal class zzduv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzduv {
  public <R> R zzh(Object... args) {
    return null;
  }
  public <R> R zzi(Object... args) {
    return null;
  }
}
