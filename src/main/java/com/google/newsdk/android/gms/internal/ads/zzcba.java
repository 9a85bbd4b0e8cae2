/*
 * Tells every tracked zzcbc to run its zza, through the inherited zzr, while holding this object's
 * lock.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.Set;

public final class zzcba extends zzbzc<zzcbc> {

  public zzcba(Set<zzcav<zzcbc>> trackers) {
    super(trackers);
  }

  public final synchronized void zza() {
    zzr(zzcbc::zza);
  }
}
