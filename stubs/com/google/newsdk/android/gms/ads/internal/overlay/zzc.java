// Stand-in for the ads SDK's internal class zzc, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.internal.overlay;

public class zzc {
  public static Object CREATOR;
  public Object zzi;
  public boolean zzj;
}
