/*
 * Contract for reporting either a Result or an error tied to an AdEventSink.
 */
package com.google.newsdk.android.gms.internal.ads;

interface ResultCallback {
  void onResult(AdEventSink<?> callback, Result<?> message);

  void onError(AdEventSink<?> message);
}
