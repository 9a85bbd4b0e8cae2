/*
 * Collects labelled [start, end) ranges in three parallel lists, kept sorted by start and then
 * end, which Histogram copies into arrays on build.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import java.util.ArrayList;
import java.util.List;

/** Class to generate a {@link Histogram} result. */
public final class HistogramBuilder {
  final List<String> labels;
  final List<Double> ends;
  final List<Double> starts;
  public HistogramBuilder() {
    labels = new ArrayList<String>();
    ends = new ArrayList<Double>();
    starts = new ArrayList<Double>();
  }

  /**
   * Inserts before the first entry with a larger start, or with the same start and a larger end,
   * so equal ranges keep insertion order. For example, adding (0,5) and then (0,3) gives
   * (0,3),(0,5).
   */
  public final HistogramBuilder add(String label, double start, double end) {
    int i = 0;
    for (i = 0; i < labels.size(); ++i) {
      double otherStart = starts.get(i).doubleValue();
      double otherEnd = ends.get(i).doubleValue();
      if (start < otherStart || (otherStart == start && end < otherEnd)) {
        break;
      }
    }
    labels.add(i, label);
    starts.add(i, start);
    ends.add(i, end);
    return this;
  }

  public final Histogram build() {
    return new Histogram(this, null);
  }
}
