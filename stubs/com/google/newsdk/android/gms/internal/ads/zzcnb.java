// Stand-in for the ads SDK's internal class zzcnb, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzcnb {
  public zzcnb(Object... args) {}
}
