// Stand-in for the ads SDK's internal class zzdjd, which this slice of the SDK uses but doesn't hold.
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public class zzdjd<T> implements zzeyl<zzdjc<T>> {
  public zzdjd(zzeyw executor, zzeyw<Set<zzdiz<? extends zzdiy<T>>>> sources) {
  }
  public zzdjc<T> zzb() {
    return null;
  }
}
