/*
 * Runnable that dismisses the given offscreen popup when run; instances are built only through
 * create.
 */
package com.google.newsdk.android.gms.internal.ads;

final class ReleaseTask implements Runnable {
  private final OffscreenPopup releasable;

  private ReleaseTask(OffscreenPopup releasable) {
    this.releasable = releasable;
  }

  static Runnable create(OffscreenPopup releasable) {
    return new ReleaseTask(releasable);
  }

  @Override
  public final void run() {
    releasable.dismiss();
  }
}
