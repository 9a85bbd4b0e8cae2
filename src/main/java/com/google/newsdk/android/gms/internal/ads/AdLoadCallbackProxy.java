/*
 * Client-side proxy that reports load success under code 1 with an empty request and load failure
 * under code 2 with the error parcel, both sent without reading a reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AdLoadCallback.
 */
public final class AdLoadCallbackProxy extends BinderProxy implements AdLoadCallback {
  AdLoadCallbackProxy(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAdLoadCallback");
  }

  @Override
  public final void onAdLoaded() throws RemoteException {
    transactWithoutReply(1, newRequestParcel());
  }

  @Override
  public final void onAdFailedToLoad(AdErrorParcel adErrorParcel) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtils.writeParcelable(data, adErrorParcel);
    transactWithoutReply(2, data);
  }
}
