/*
 * Client-side proxy that reports an ad click to a remote listener under transaction code 1,
 * carrying no arguments and sent through transactWithoutReply, so nothing comes back.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Ad Click Listener.
 */
public final class AdClickListenerProxy extends BinderProxy implements AdClickListener {
  AdClickListenerProxy(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAdClickListener");
  }

  @Override
  public final void onAdClicked() throws RemoteException {
    transactWithoutReply(1, newRequestParcel());
  }
}
