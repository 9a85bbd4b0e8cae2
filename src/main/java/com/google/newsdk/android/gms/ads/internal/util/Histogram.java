package com.google.newsdk.android.gms.ads.internal.util;

import java.util.ArrayList;
import java.util.List;

/** Histogram that counts recorded values per labelled bucket. */
public final class Histogram {
  // index i corresponds to bucket i.
  private final double[] starts;
  private final double[] ends;
  private final String[] labels;
  private final int[] counts;
  private int total;
  /**
   * Prepares a histogram with the bucket parameters defined by the provided
   * builder.
   */
  Histogram(HistogramBuilder builder, ConstructorMarker marker) {
    // The three builder lists always have the same size, so ends.size() sizes every array.
    int length = builder.ends.size();
    labels = builder.labels.toArray(new String[length]);
    ends = toDoubleArray(builder.ends);
    starts = toDoubleArray(builder.starts);
    counts = new int[length];
    total = 0;
  }
  private static final double[] toDoubleArray(List<Double> in) {
    int length = in.size();
    double[] res = new double[length];
    for (int i = 0; i < length; ++i) {
      res[i] = in.get(i).doubleValue();
    }
    return res;
  }
  /** Records values into the correct buckets of the histogram. */
  public final void record(double x) {
    // total counts every call, including values that fall in no bucket. So shares need not sum to
    // 1.
    total += 1;
    for (int i = 0; i < starts.length; ++i) {
      double start = starts[i];
      // Buckets are half-open [start, end). A value counts in every bucket that contains it, so
      // overlapping buckets can push shares above 1 in total.
      if (start <= x && x < ends[i]) {
        counts[i] += 1;
      }
      // Buckets are sorted by start, so no later bucket can contain x once x is below a start.
      if (x < start) {
        break;
      }
    }
  }

  /** Returns each bucket with its share of all recorded values and its count. */
  public final List<zzau> getBuckets() {
    List<zzau> buckets = new ArrayList<zzau>(labels.length);

    for (int i = 0; i < labels.length; ++i) {
      buckets.add(
          new zzau(labels[i], starts[i], ends[i], ((double) counts[i]) / total, counts[i]));
    }
    return buckets;
  }
}
