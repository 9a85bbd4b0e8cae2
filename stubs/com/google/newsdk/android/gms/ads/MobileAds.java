/* Stand-in, missing from the com.google.newsdk slice of an ads SDK: its entry point. No ad
   network or mediation adapter is set up, so initializing contacts nothing and completes, on the
   main thread, with no adapters. */
package com.google.newsdk.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.newsdk.android.gms.ads.initialization.AdapterStatus;
import com.google.newsdk.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.newsdk.android.gms.internal.ads.zzams;

import java.util.HashMap;

/**
 * Offers only initialize, while the SDK's MobileAds also sets the request configuration and the
 * app volume.
 */
public final class MobileAds {
  private MobileAds() {}

  public static void initialize(Context context, final OnInitializationCompleteListener listener) {
    if (listener == null) {
      return;
    }
    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                listener.onInitializationComplete(
                    new zzams(new HashMap<String, AdapterStatus>()));
              }
            });
  }
}
