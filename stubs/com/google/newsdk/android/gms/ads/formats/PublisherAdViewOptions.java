// Stand-in for the ads SDK's class PublisherAdViewOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.formats;

public class PublisherAdViewOptions {
  public static Object CREATOR;
}
