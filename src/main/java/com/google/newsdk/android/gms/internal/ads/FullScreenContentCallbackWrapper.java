/*
 * Receives full-screen content events on the stub side and passes each one to the wrapped
 * callback, doing nothing when that callback is null.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards full-screen content events to a FullScreenContentCallback, if one is set.
 */
public final class FullScreenContentCallbackWrapper extends FullScreenContentCallbackStub {
  /* Wrapped callback */
  private final FullScreenContentCallback callback;

  /**
   * Constructor that wraps the provided callback.
   */
  public FullScreenContentCallbackWrapper(FullScreenContentCallback callback) {
    // Null is accepted here; each event method checks for it before forwarding.
    this.callback = callback;
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdErrorParcel adErrorParcel) {
    // The null check comes first, so the error parcel is converted with toAdError only when there
    // is a callback to receive it.
    if (callback != null) {
      callback.onAdFailedToShowFullScreenContent(adErrorParcel.toAdError());
    }
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    if (callback != null) {
      callback.onAdShowedFullScreenContent();
    }
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    if (callback != null) {
      callback.onAdDismissedFullScreenContent();
    }
  }

  @Override
  public final void onAdImpression() {
    if (callback != null) {
      callback.onAdImpression();
    }
  }
}
