// Stand-in for the ads SDK's internal class zzbrx, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbrx {
  public <R> R zzr(Object... args) {
    return null;
  }
}
