package com.google.newsdk.android.gms.ads.internal.util;

/** Marker argument of the package-private {@link Histogram} constructor. */
final class ConstructorMarker {
  /**
   * Holds no state. HistogramBuilder.build() passes null for it.
   */
  ConstructorMarker() {
  }
}
