package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Remote interface for communicating with ad response listeners.
 */
public final class AdResponseListenerProxy extends BinderProxy implements IInterface {
  /**
   * The stub builds this wrapper for code 2 but makes no calls through it.
   */
  AdResponseListenerProxy(IBinder base) {
    super(base, "com.google.newsdk.android.gms.ads.internal.request.IAdResponseListener");
  }
}
