// Stand-in for the ads SDK's internal class zzj, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal;

public class zzj {
  public static Object CREATOR;
}
