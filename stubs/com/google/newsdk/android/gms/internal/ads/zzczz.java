// Stand-in for the ads SDK's internal class zzczz, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzczz {
  public zzczz(Object... args) {}
}
