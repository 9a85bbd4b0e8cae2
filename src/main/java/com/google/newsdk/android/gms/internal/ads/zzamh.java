/*
 * Connection-failure listener that passes a generic RuntimeException to the shared sink, dropping
 * the ConnectionResult details, so the pending fetch ends in failure.
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.common.ConnectionResult;
import com.google.newsdk.android.gms.common.internal.BaseGmsClient;

final class zzamh implements BaseGmsClient.BaseOnConnectionFailedListener {
  final zzbcb zza;

  @Override
  public final void onConnectionFailed(ConnectionResult connectionResult) {
    this.zza.zzd(new RuntimeException("Connection failed."));
  }

  zzamh(zzami httpCacheClient, zzbcb resultSink) {
    this.zza = resultSink;
  }
}
