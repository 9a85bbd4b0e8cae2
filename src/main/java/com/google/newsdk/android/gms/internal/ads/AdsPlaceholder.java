package com.google.newsdk.android.gms.internal.ads;

/**
 * Empty placeholder class.
 */
final class AdsPlaceholder {
  /**
   * The class has no state or behavior, and the constructor does nothing.
   */
  AdsPlaceholder() {}
}
