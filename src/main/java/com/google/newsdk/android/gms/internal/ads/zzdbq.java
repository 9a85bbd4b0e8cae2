/*
 * A zzcbw built with the given zzccx and null, whose zze and zzf both return empty immutable sets
 * whatever handler is passed.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

final class zzdbq extends zzcbw {

  zzdbq(zzdbs renderer, zzccx signalListener) {
    super(signalListener, null);
  }

  @Override
  public final Set<zzcav<zzbuf>> zze(zzbtf delayedSignalHandler) {
    return Collections.emptySet();
  }

  @Override
  public final Set<zzcav<zzcan>> zzf(zzbtf delayedSignalHandler) {
    return Collections.emptySet();
  }
}
