// Stand-in for the ads SDK's internal class zzf, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.util;

public class zzf extends android.os.Handler {
  public zzf(Object... args) {}
}
