/*
 * Binder interface for starting ad loads, with or without an int argument, and for querying load
 * state, an adapter class name and a response string.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AdLoader.
 */
public interface AdLoader extends IInterface {
  void loadAd(AdRequestParcel2 adRequestParcel) throws RemoteException;

  String getAdapterClassName() throws RemoteException;

  boolean isLoading() throws RemoteException;

  String getResponseString() throws RemoteException;

  void loadAdWithLimit(AdRequestParcel2 adRequestParcel, int i) throws RemoteException;
}
