package com.google.newsdk.android.gms.ads.internal.util;

import com.google.newsdk.android.gms.internal.ads.zzbbw;
import com.google.newsdk.android.gms.internal.ads.zzefw;

/** Task whose compute() runs on a background thread. */
public abstract class BackgroundTask {
  /**
   * Created once per task. Every call to submit() hands over this same Runnable.
   */
  private final Runnable task = new zza(this);

  /** Runs compute() on a background thread. */
  public final zzefw<?> submit() {
    return zzbbw.zza.zza(task);
  }

  public abstract void compute();
  volatile Thread worker;
}
