/*
 * Given a connected cache service, issues the stored request and returns a sink that is filled
 * when the descriptor callback fires.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zzame implements zzeev {
  final zzalw zza;

  @Override
  public final zzefw zza(Object obj) throws Exception {
    zzamc service = (zzamc) obj;
    zzbcb resultSink = new zzbcb<>();
    service.zze(this.zza, new zzamd(this, resultSink));
    return resultSink;
  }

  zzame(zzami httpCacheClient, zzalw request) {
    this.zza = request;
  }
}
