/*
 * Sends requests through one static zzaf queue that every instance shares, created once under lock
 * by the first constructor call. fetch queues a GetRequest and returns its zzbcb. request queues a
 * LoggedRequest whose ResultFuture receives the response string, or receives null through
 * UrlErrorListener on failure.
 */
package com.google.newsdk.android.gms.ads.internal.util;

import android.content.Context;

import com.google.newsdk.android.gms.common.util.ClientLibraryUtils;
import com.google.newsdk.android.gms.internal.ads.zzaaa;
import com.google.newsdk.android.gms.internal.ads.zzac;
import com.google.newsdk.android.gms.internal.ads.zzaeq;
import com.google.newsdk.android.gms.internal.ads.zzaf;
import com.google.newsdk.android.gms.internal.ads.zzag;
import com.google.newsdk.android.gms.internal.ads.zzbbj;
import com.google.newsdk.android.gms.internal.ads.zzbcb;
import com.google.newsdk.android.gms.internal.ads.zzbj;
import com.google.newsdk.android.gms.internal.ads.zzefw;
import com.google.newsdk.android.gms.internal.ads.zzk;
import com.google.newsdk.android.gms.internal.ads.zzy;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Sends HTTP requests through a shared request queue.
 */
@ParametersAreNonnullByDefault
public final class RequestClient {

  /**
   * Guards the lazy creation of requestQueue, so concurrent constructors create it only once.
   */
  private static final Object lock = new Object();

  @Deprecated
  public static final LegacyCallback<Void> noOpCallback = new NoOpCallback();

  /**
   * Because this is static, all instances share it, and fetch and request rely on a constructor
   * having already run.
   */
  private static zzaf requestQueue;


  public RequestClient(Context context) {
    Context appContext = context;
    // Uses the application context when one is available, so the queue is built from it.
    if (appContext.getApplicationContext() != null) {
      appContext = appContext.getApplicationContext();
    }
    synchronized (lock) {
      if (requestQueue == null) {
        zzaeq.zza(appContext);
        // The zzao-built queue is used only when not package side and when the zzaeq.zzcE flag
        // read through zzaaa is true. Otherwise zzbj builds it.
        if (!ClientLibraryUtils.isPackageSide()
            && zzaaa.zzc().zzb(zzaeq.zzcE).booleanValue()) {
          requestQueue = zzao.zzb(appContext);
        } else {
          requestQueue = zzbj.zza(appContext, null);
        }
      }
    }
  }


  /**
   * Sends a GET request to the given URL; the future receives the raw response.
   */
  public final zzefw<zzy> fetch(String url) {
    zzbcb<zzy> responseFuture = new zzbcb<>();
    requestQueue.zzb(new GetRequest(url, null, responseFuture));
    return responseFuture;
  }

  /**
   * Sends a request with the given method, headers and body; the future receives the response
   * string, or null if the request fails.
   */
  public final zzefw<String> request(
      int method, String url, Map<String, String> headers, byte[] postBody) {
    ResultFuture<String> resultFuture = new ResultFuture<>(null);
    zzag errorListener = new UrlErrorListener(this, url, resultFuture);
    zzbbj logger = new zzbbj(null);
    zzac<String> request =
        new LoggedRequest(this, method, url, resultFuture, errorListener, postBody, headers, logger);
    // Headers and body are read for logging only when zzbbj.zzj() is true. A zzk thrown by them is
    // reported through zze.zzi, and the request is still queued.
    if (zzbbj.zzj()) {
      try {
        logger.zzb(url, "GET", request.zzm(), request.zzn());
      } catch (zzk e) {
        zze.zzi(e.getMessage());
      }
    }
    requestQueue.zzb(request);
    return resultFuture;
  }
}
