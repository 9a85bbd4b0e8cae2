/*
 * Binder interface for the two outcomes of an ad load: success with no data, or failure with an
 * error parcel.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AdLoadCallback.
 */
public interface AdLoadCallback extends IInterface {
  void onAdLoaded() throws RemoteException;

  void onAdFailedToLoad(AdErrorParcel adErrorParcel) throws RemoteException;
}
