// Stand-in for the ads SDK's class NativeAdOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads.nativead;

public class NativeAdOptions {
  /**
   * Setters and build return null here, while the SDK's setters return the builder and build
   * returns the options.
   */
  public static class Builder {
    public <R> R build(Object... args) {
      return null;
    }
    public <R> R setAdChoicesPlacement(Object... args) {
      return null;
    }
    public <R> R setMediaAspectRatio(Object... args) {
      return null;
    }
    public <R> R setRequestCustomMuteThisAd(Object... args) {
      return null;
    }
    public <R> R setRequestMultipleImages(Object... args) {
      return null;
    }
    public <R> R setReturnUrlsForImageAssets(Object... args) {
      return null;
    }
    public <R> R setVideoOptions(Object... args) {
      return null;
    }
  }
}
