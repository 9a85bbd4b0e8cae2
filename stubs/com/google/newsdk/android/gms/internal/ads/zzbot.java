// Stand-in for the ads SDK's internal class zzbot, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzbot {
  public zzbot(Object... args) {}
}
