// Stand-in for the ads SDK's internal class zzbuv, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbuv {
  public zzbuv(Object... args) {}
  public <R> R zza(Object... args) {
    return null;
  }
}
