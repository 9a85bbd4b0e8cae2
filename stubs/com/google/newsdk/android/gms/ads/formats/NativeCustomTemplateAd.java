// Stand-in for the ads SDK's class NativeCustomTemplateAd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.formats;

public class NativeCustomTemplateAd {
  public interface DisplayOpenMeasurement {
  }
}
