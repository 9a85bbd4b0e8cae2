/*
 * Provider whose zzb returns Collections.emptySet after passing it through zzeyr.zzb; the result
 * does not depend on the held zzbzf.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;

public final class zzbzy implements zzeyl {

  private final zzbzf zza;

  @Override
  public final Object zzb() {
    Set<Object> set = Collections.emptySet();
    zzeyr.zzb(set);
    return set;
  }

  public zzbzy(zzbzf listenerSet) {
    this.zza = listenerSet;
  }
}
