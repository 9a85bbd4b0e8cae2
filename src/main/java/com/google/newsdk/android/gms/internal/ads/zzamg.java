/*
 * Connection callbacks for the cache client that share one sink with zzamh. On connect they put
 * the service interface into the sink; on suspension they pass a RuntimeException naming the cause
 * code to it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.newsdk.android.gms.common.internal.BaseGmsClient;

final class zzamg implements BaseGmsClient.BaseConnectionCallbacks {
  final zzami zzb;
  final zzbcb zza;

  @Override
  public final void onConnected(Bundle bundle) {
    try {
      // A DeadObjectException from zzp means the service process died, so the exception goes to
      // the sink and the waiting fetch does not hang on it.
      this.zza.zzc(this.zzb.zza.zzp());
    } catch (DeadObjectException e) {
      this.zza.zzd(e);
    }
  }

  @Override
  public final void onConnectionSuspended(int i) {
    int cause = i;
    // Capacity 34 fits the 23-character prefix plus any int; for example, cause 2 yields
    // "onConnectionSuspended: 2".
    StringBuilder stringBuilder = new StringBuilder(34);
    stringBuilder.append("onConnectionSuspended: ");
    stringBuilder.append(cause);
    this.zza.zzd(new RuntimeException(stringBuilder.toString()));
  }

  zzamg(zzami httpCacheClient, zzbcb resultSink) {
    this.zzb = httpCacheClient;
    this.zza = resultSink;
  }
}
