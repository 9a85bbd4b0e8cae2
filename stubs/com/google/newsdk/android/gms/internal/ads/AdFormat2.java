// Stand-in for the ads SDK's internal class AdFormat2, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class AdFormat2 {
  public static AdFormat2 AD_LOADER;
  public static AdFormat2 APP_OPEN;
}
