// Stand-in for the ads SDK's internal class AdSession2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdSession2 {
  public AdSession2(Object... args) {}
}
