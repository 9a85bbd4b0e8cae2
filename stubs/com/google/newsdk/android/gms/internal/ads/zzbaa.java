// Stand-in for the ads SDK's internal class zzbaa, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbaa {
  public zzbaa(Object... args) {}
}
