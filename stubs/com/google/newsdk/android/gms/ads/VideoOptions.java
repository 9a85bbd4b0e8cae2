// Stand-in for the ads SDK's class VideoOptions, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public class VideoOptions {
  public VideoOptions(Object... args) {}
}
