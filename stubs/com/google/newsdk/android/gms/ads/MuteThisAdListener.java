// Stand-in for the ads SDK's class MuteThisAdListener, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.ads;

public class MuteThisAdListener {
  public <R> R onAdMuted(Object... args) {
    return null;
  }
}
