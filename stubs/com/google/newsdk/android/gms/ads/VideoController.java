// Stand-in for the ads SDK's class VideoController, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

/**
 * Has no playback controls, while the SDK's VideoController offers play, pause and mute.
 */
public class VideoController {
  public static class VideoLifecycleCallbacks {
    public void onVideoEnd() {}
    public void onVideoMute(boolean muted) {}
    public void onVideoPause() {}
    public void onVideoPlay() {}
    public void onVideoStart() {}
  }
}
