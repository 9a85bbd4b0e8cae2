/*
 * Declares the binder interface for ad requests. Three calls take an AdRequestParcel, one takes a
 * URL, and each sends results through a NonagonStreamingResponseListener. AdRequestServiceStub
 * maps transaction codes 4 to 7 onto these methods in that order.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Service which can fetch responses for ad requests.
 */
public interface AdRequestService extends IInterface {
  void startStreaming(AdRequestParcel request, NonagonStreamingResponseListener listener)
      throws RemoteException;

  void resumeStreaming(AdRequestParcel request, NonagonStreamingResponseListener listener)
      throws RemoteException;

  void stopStreaming(AdRequestParcel request, NonagonStreamingResponseListener listener)
      throws RemoteException;

  void streamFromUrl(String url, NonagonStreamingResponseListener listener)
          throws RemoteException;

}
