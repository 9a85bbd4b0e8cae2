/*
 * Client-side proxy for the ad loader: the two load calls send an AdRequestParcel2, plus an int
 * for code 5, without reading a reply, and isLoading sends code 3 and reads back a boolean.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AdLoader.
 */
public final class AdLoaderProxy extends BinderProxy implements AdLoader {
  AdLoaderProxy(IBinder iBinder) {
    super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAdLoader");
  }

  @Override
  public final void loadAd(AdRequestParcel2 adRequestParcel) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtils.writeParcelable(data, adRequestParcel);
    transactWithoutReply(1, data);
  }

  @Override
  public final String getAdapterClassName() throws RemoteException {
    throw null;
  }

  @Override
  public final boolean isLoading() throws RemoteException {
    Parcel reply = transactWithReply(3, newRequestParcel());
    // The boolean is read with ParcelUtils.readBoolean, matching AdLoaderStub's
    // ParcelUtils.writeBoolean, and the reply is recycled only afterwards.
    boolean loading = ParcelUtils.readBoolean(reply);
    reply.recycle();
    return loading;
  }

  @Override
  public final void loadAdWithLimit(AdRequestParcel2 adRequestParcel, int i) throws RemoteException {
    Parcel data = newRequestParcel();
    ParcelUtils.writeParcelable(data, adRequestParcel);
    data.writeInt(i);
    transactWithoutReply(5, data);
  }

  @Override
  public final String getResponseString() throws RemoteException {
    throw null;
  }
}
