/*
 * Extends zzbh with a fixed body, headers and a zzbbj logger. zzm supplies the headers and zzn
 * supplies the body, and zzs logs the URL before the superclass handles it. RequestClient.request
 * builds one of these per call.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import com.google.newsdk.android.gms.internal.ads.zzag;
import com.google.newsdk.android.gms.internal.ads.zzah;
import com.google.newsdk.android.gms.internal.ads.zzbbj;
import com.google.newsdk.android.gms.internal.ads.zzbh;
import com.google.newsdk.android.gms.internal.ads.zzk;

import java.util.Collections;
import java.util.Map;

/** Request that supplies the given headers and body and reports to the logger. */
final class LoggedRequest extends zzbh {
  final byte[] body;
  final Map headers;
  final zzbbj logger;
  LoggedRequest(RequestClient unused, int method, String url, zzah callback,
      zzag errorListener, byte[] body, Map headers, zzbbj logger) {
    super(method, url, callback, errorListener);
    this.body = body;
    this.headers = headers;
    this.logger = logger;
  }
  @Override
  public final Map<String, String> zzm() throws zzk {
    // A null map becomes an empty map, so callers such as the logging in RequestClient.request
    // always get non-null headers.
    return headers == null ? Collections.emptyMap() : headers;
  }
  @Override
  protected final void zzs(String url) {
    logger.zze(url);
    super.zzs(url);
  }
  @Override
  public final byte[] zzn() throws zzk {
    return body == null ? null : body;
  }
}
