/*
 * Wraps a URL in a zzac request whose outcome lands in one caller-supplied zzbcb. A parsed zzy
 * goes to that zzbcb's zzc, and a zzal error goes to its zzd through FailureForwarder. Each step
 * is also logged through the request's own zzbbj.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import com.google.newsdk.android.gms.internal.ads.zzac;
import com.google.newsdk.android.gms.internal.ads.zzai;
import com.google.newsdk.android.gms.internal.ads.zzaz;
import com.google.newsdk.android.gms.internal.ads.zzbbj;
import com.google.newsdk.android.gms.internal.ads.zzbcb;
import com.google.newsdk.android.gms.internal.ads.zzy;

import java.util.Map;

/**
 * GET request whose response is delivered to the given future.
 */
public final class GetRequest extends zzac {
  private final zzbcb<zzy> responseFuture;
  private final zzbbj logger;

  public GetRequest(
      String url, Map<String, String> unused, zzbcb<zzy> responseFuture) {
    // The first argument, 0, is a fixed method code, and the Map parameter is never read.
    super(
        0,
        url,
        new FailureForwarder(responseFuture));
    this.responseFuture = responseFuture;
    this.logger = new zzbbj(null);
    this.logger.zzb(url, "GET", null, null);
  }
  @Override
  protected final zzai<zzy> zzr(zzy response) {
    return zzai.zza(response, zzaz.zza(response));
  }

  @Override
  protected final void zzs(Object response) {
    zzy response2 = (zzy) response;
    logger.zzd(response2.zzc, response2.zza);
    byte[] body = response2.zzb;
    // The body is logged only when zzbbj.zzj() is true and the body exists, and the zzbcb is
    // completed only after all logging.
    if (zzbbj.zzj() && body != null) {
      logger.zzf(body);
    }
    responseFuture.zzc(response2);
  }

}
