// Stand-in for the ads SDK's class NativeAdOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.formats;

/**
 * Every getter yields null here, while the SDK's options return the values set on their builder.
 */
public class NativeAdOptions {
  public <R> R getAdChoicesPlacement(Object... args) {
    return null;
  }
  public <R> R getImageOrientation(Object... args) {
    return null;
  }
  public <R> R getMediaAspectRatio(Object... args) {
    return null;
  }
  public <R> R getVideoOptions(Object... args) {
    return null;
  }
  public <R> R shouldRequestMultipleImages(Object... args) {
    return null;
  }
  public <R> R shouldReturnUrlsForImageAssets(Object... args) {
    return null;
  }
  public <R> R zza(Object... args) {
    return null;
  }
}
