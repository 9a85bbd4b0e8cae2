// Stand-in for the ads SDK's internal class zzcpz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcpz {
  public zzcpz(Object... args) {}
  public <R> R zzc(Object... args) {
    return null;
  }
}
