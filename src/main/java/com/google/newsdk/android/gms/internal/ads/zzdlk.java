/*
 * zzdlz subclass whose zzc builds its result from the inherited zza: it takes zza.zzm(), sets the
 * component and listeners on it, and returns it without reading the container.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class zzdlk extends zzdlz {

  public zzdlk(
      Context context,
      Executor executor,
      zzbid adFetcher,
      zzdof dofListener,
      zzdmm adUnitManager,
      zzdrf adCache) {
    super(context, executor, adFetcher, dofListener, adUnitManager, adCache);
  }

  @Override
  protected final zzbtn zzc(
      zzboj container,
      zzbtr component,
      zzbzf listeners) {
    zzbno options = zza.zzm();
    options.zza(component);
    options.zzb(listeners);
    return options;
  }
}
