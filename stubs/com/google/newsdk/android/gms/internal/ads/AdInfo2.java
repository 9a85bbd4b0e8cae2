// Stand-in for the ads SDK's internal class AdInfo2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdInfo2 {
  public Object key;
}
