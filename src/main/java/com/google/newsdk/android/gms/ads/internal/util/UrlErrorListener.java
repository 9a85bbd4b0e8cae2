/*
 * Handles a zzal failure for one URL by logging the URL and the error through zze.zzi, then
 * completing the ResultFuture with null.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import com.google.newsdk.android.gms.internal.ads.zzag;
import com.google.newsdk.android.gms.internal.ads.zzal;

/** Listener for handling URL request failure. */
final class UrlErrorListener implements zzag {
  final String url;
  final ResultFuture callback;
  UrlErrorListener(RequestClient unused, String url, ResultFuture callback) {
    this.url = url;
    this.callback = callback;
  }
  @Override
  public final void zza(zzal error) {
    String errorStr = error.toString();
    // The capacity is the URL and error lengths plus 21, which covers the 20-character prefix and
    // the newline.
    zze.zzi(new StringBuilder(
        String.valueOf(url).length() + 21 + String.valueOf(errorStr).length())
                    .append("Failed to load URL: ")
                    .append(url)
                    .append("\n")
                    .append(errorStr)
                    .toString());
    callback.zza(null);
  }
}
