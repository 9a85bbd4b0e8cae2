// Stand-in for the ads SDK's internal class zzcug, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcug {
  public zzcug(Object... args) {}
  public <R> R getWritableDatabase(Object... args) {
    return null;
  }
}
