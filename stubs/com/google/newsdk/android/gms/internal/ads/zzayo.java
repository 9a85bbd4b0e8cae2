// Stand-in for the ads SDK's internal class zzayo, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class zzayo {
  public zzayo(Object... args) {}
}
