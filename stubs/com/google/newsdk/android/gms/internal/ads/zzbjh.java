// Stand-in for the ads SDK's internal class zzbjh, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbjh extends com.google.newsdk.android.gms.internal.ads.zzcdl {
  public zzbjh(Object... args) {}
}
