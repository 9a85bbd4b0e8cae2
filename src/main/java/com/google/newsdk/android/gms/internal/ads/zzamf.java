/*
 * Runs after a fetch settles to disconnect the cache client and flush pending binder commands; it
 * does nothing if no client has been set.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Binder;

final class zzamf implements Runnable {
  final zzami zza;

  @Override
  public final void run() {
    if (this.zza.zza == null) {
      return;
    }
    this.zza.zza.disconnect();
    Binder.flushPendingCommands();
  }

  zzamf(zzami httpCacheClient) {
    this.zza = httpCacheClient;
  }
}
