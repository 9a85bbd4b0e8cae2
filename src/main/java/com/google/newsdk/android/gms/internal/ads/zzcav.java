/*
 * Immutable pair of a listener and the executor its events run on; with no equals override, two
 * pairs are equal only if they are the same object.
 */
package com.google.newsdk.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcav<T> {

  public final T zza;
  public final Executor zzb;

  public zzcav(T listener, Executor executor) {
    this.zza = listener;
    this.zzb = executor;
  }
}
