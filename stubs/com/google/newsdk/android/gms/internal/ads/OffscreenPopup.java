// Stand-in for the ads SDK's internal class OffscreenPopup, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

public class OffscreenPopup {
  public <R> R attach(Object... args) {
    return null;
  }
  public <R> R dismiss(Object... args) {
    return null;
  }
}
