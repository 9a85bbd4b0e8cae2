/*
 * Assembles the signal sources that a zzdjc merges into one JSONObject. Three sources are always
 * included. Six optional sources are each taken from their supplier only when the matching zzaeq
 * flag is on, so a disabled source is never created. The sources are held in a HashSet, so an
 * object that is already present is stored only once.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class zzdlf implements zzeyl {

  /**
   * Collects the always-present signal sources and adds the optional ones whose flags are
   * enabled.
   */
  public static zzdjc<JSONObject> zza(
      zzbam collection,
      Object firstSource,
      zzdju secondSource,
      zzdks experimentIdsSource,
      zzeyf<zzdjo> firstOptionalSupplier,
      zzeyf<zzdjx> secondOptionalSupplier,
      zzeyf<zzdkd> thirdOptionalSupplier,
      zzeyf<zzdkh> fourthOptionalSupplier,
      zzeyf<zzdko> unusedSupplier,
      zzeyf<zzdkv> bundleSupplier,
      zzeyf<zzdlh> videoDecoderSupplier,
      Executor executor,
      ScheduledExecutorService scheduledExecutorService) {

    // firstSource must be a zzdkl; any other type makes this cast throw ClassCastException.
    zzdkl first = (zzdkl) firstSource;
    Set signals = new HashSet<>();
    signals.add(first);
    signals.add(secondSource);
    signals.add(experimentIdsSource);

    // Each flag is queried anew on every zza call, so the chosen set can differ from one build to
    // the next.
    if (zzaaa.zzc().zzb(zzaeq.zzdQ)) {
      signals.add(firstOptionalSupplier.zzb());
    }

    if (zzaaa.zzc().zzb(zzaeq.zzdR)) {
      signals.add(secondOptionalSupplier.zzb());
    }

    if (zzaaa.zzc().zzb(zzaeq.zzdS)) {
      signals.add(thirdOptionalSupplier.zzb());
    }

    if (zzaaa.zzc().zzb(zzaeq.zzdT)) {
      signals.add(fourthOptionalSupplier.zzb());
    }

    if (zzaaa.zzc().zzb(zzaeq.zzdX)) {
      signals.add(bundleSupplier.zzb());
    }

    if (zzaaa.zzc().zzb(zzaeq.zzdY)) {
      signals.add(videoDecoderSupplier.zzb());
    }

    return new zzdjc<>(executor, signals);
  }

  @Override
  public final Object zzb() {
    // throw null raises a NullPointerException on every call, so this provider cannot supply a
    // value.
    throw null;
  }
}
