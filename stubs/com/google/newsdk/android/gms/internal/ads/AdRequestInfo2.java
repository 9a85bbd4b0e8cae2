// Stand-in for the ads SDK's internal class AdRequestInfo2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdRequestInfo2 {
  public AdRequestInfo2(Object... args) {}
  public <R> R addRequestModifier(Object... args) {
    return null;
  }
  public <R> R recordEvent(Object... args) {
    return null;
  }
}
