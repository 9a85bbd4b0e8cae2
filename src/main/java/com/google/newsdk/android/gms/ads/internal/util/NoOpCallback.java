package com.google.newsdk.android.gms.ads.internal.util;

/** Callback that contains no operations. */
final class NoOpCallback implements LegacyCallback<Void> {
  /**
   * Adds nothing to LegacyCallback. RequestClient keeps one shared instance as noOpCallback.
   */
  NoOpCallback() {
  }
}
