/*
 * Forwards the ad view's paused event to the web view's own pause listener, doing nothing when
 * none is set.
 */
package com.google.newsdk.android.gms.internal.ads;

final class AdViewPauseListener implements PauseListener {
  private final AdWebView renderer;

  @Override
  public final void onAdViewPaused() {
    AdWebView renderer = this.renderer;
    if (renderer.getPauseListener() != null) {
      renderer.getPauseListener().onPause();
    }
  }

  AdViewPauseListener(AdWebView renderer) {
    this.renderer = renderer;
  }
}
