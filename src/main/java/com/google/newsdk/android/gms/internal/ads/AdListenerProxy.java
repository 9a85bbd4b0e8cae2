/*
 * Client-side proxy that forwards ad lifecycle events to a remote listener, each as a transaction
 * sent without reading a reply. Most events carry no arguments and differ only in their code. The
 * two failure events carry an int error code under code 2 or an AdErrorParcel under code 8.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Ad Listener.
 */
public final class AdListenerProxy extends BinderProxy implements AdListener2 {
  AdListenerProxy(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAdListener");
  }

  @Override
  public final void onAdLoaded() throws RemoteException {
    transactWithoutReply(1, newRequestParcel());
  }

  @Override
  public final void onAdFailedToLoad(int i) throws RemoteException {
    Parcel data = newRequestParcel();
    data.writeInt(i);
    transactWithoutReply(2, data);
  }

  @Override
  public final void onAdFailedToLoadWithError(AdErrorParcel adErrorParcel) throws RemoteException {
    // The error parcel goes under code 8, apart from the int-only failure at code 2, so a receiver
    // tells the two apart by code alone.
    Parcel data = newRequestParcel();
    ParcelUtils.writeParcelable(data, adErrorParcel);
    transactWithoutReply(8, data);
  }

  @Override
  public final void onAdOpened() throws RemoteException {
    transactWithoutReply(3, newRequestParcel());
  }

  @Override
  public final void onAdClosed() throws RemoteException {
    transactWithoutReply(4, newRequestParcel());
  }

  @Override
  public final void onAdClicked() throws RemoteException {
    transactWithoutReply(5, newRequestParcel());
  }

  @Override
  public final void onAdImpression() throws RemoteException {
    transactWithoutReply(6, newRequestParcel());
  }

  @Override
  public final void onAdSwipeGestureClicked() throws RemoteException {
    transactWithoutReply(7, newRequestParcel());
  }
}
