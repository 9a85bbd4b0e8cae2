// Stand-in for the ads SDK's class AdManagerAdViewOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.formats;

public class AdManagerAdViewOptions {
  public static Object CREATOR;
}
