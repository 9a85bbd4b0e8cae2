/*
 * Receives binder transactions under the request-service descriptor and turns each code into work.
 * Codes 4, 5 and 6 read an AdRequestParcel and a listener binder, then call startStreaming,
 * resumeStreaming or stopStreaming. Code 7 reads a URL string in place of the request. Codes 1 and
 * 2 only read their input and reply, without calling any method. Subclasses supply the four
 * abstract calls, and any other code returns false.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Basic implementation of an AdRequestService.
 */
public abstract class AdRequestServiceStub extends BinderStub implements AdRequestService {
  public AdRequestServiceStub() {
    super("com.google.newsdk.android.gms.ads.internal.request.IAdRequestService");
  }

  @Override
  protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // In every case the reads must follow the order the caller wrote them in: the request or URL
    // first, then the listener binder.
    switch (code) {
      // Reads and discards an AdRequestInfo, then replies with a no-exception marker and a null
      // return value.
      case 1:
        ParcelUtils.readParcelable(data, AdRequestInfo.CREATOR);
        reply.writeNoException();
        ParcelUtils.writeParcelableReturnValue(reply, null);
        return true;

      // Reads the request and the listener binder but calls no service method; the reply holds
      // only the no-exception marker.
      case 2: {
        ParcelUtils.readParcelable(data, AdRequestInfo.CREATOR);
        IBinder binder = data.readStrongBinder();
        if (binder != null) {
          IInterface local = binder.queryLocalInterface(
              "com.google.newsdk.android.gms.ads.internal.request.IAdResponseListener");
          // The listener is resolved but not used by this call.
          if (!(local instanceof AdResponseListenerProxy)) {
            new AdResponseListenerProxy(binder);
          }
        }
        reply.writeNoException();
        return true;
      }

      case 4: {
        AdRequestParcel request = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
        NonagonStreamingResponseListener listener = null;
        IBinder binder = data.readStrongBinder();
        // A null binder leaves the listener null, and null is what gets passed on to
        // startStreaming.
        if (binder != null) {
          IInterface local = binder.queryLocalInterface(
              "com.google.newsdk.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          // For a binder in the same process, queryLocalInterface returns the listener object
          // itself, which is used directly; otherwise the binder is wrapped in a proxy that sends
          // each callback across it.
          if (local instanceof NonagonStreamingResponseListener) {
            listener = (NonagonStreamingResponseListener) local;
          } else {
            listener = new NonagonStreamingResponseListenerProxy(binder);
          }
        }
        // The reply is written only after startStreaming returns; if it throws, writeNoException
        // is never reached.
        startStreaming(request, listener);
        reply.writeNoException();
        return true;
      }

      case 5: {
        AdRequestParcel request2 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
        NonagonStreamingResponseListener listener = null;
        IBinder binder = data.readStrongBinder();
        if (binder != null) {
          IInterface local = binder.queryLocalInterface(
              "com.google.newsdk.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (local instanceof NonagonStreamingResponseListener) {
            listener = (NonagonStreamingResponseListener) local;
          } else {
            listener = new NonagonStreamingResponseListenerProxy(binder);
          }
        }
        // Same decoding as code 4, but it calls resumeStreaming.
        resumeStreaming(request2, listener);
        reply.writeNoException();
        return true;
      }

      case 6: {
        AdRequestParcel request3 = ParcelUtils.readParcelable(data, AdRequestParcel.CREATOR);
        NonagonStreamingResponseListener listener = null;
        IBinder binder = data.readStrongBinder();
        if (binder != null) {
          IInterface local = binder.queryLocalInterface(
              "com.google.newsdk.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (local instanceof NonagonStreamingResponseListener) {
            listener = (NonagonStreamingResponseListener) local;
          } else {
            listener = new NonagonStreamingResponseListenerProxy(binder);
          }
        }
        // Same decoding as code 4, but it calls stopStreaming.
        stopStreaming(request3, listener);
        reply.writeNoException();
        return true;
      }

      case 7: {
        // readString returns null when the caller wrote a null string, so url can be null here.
        String url = data.readString();
        NonagonStreamingResponseListener listener = null;
        IBinder binder = data.readStrongBinder();
        if (binder != null) {
          IInterface local = binder.queryLocalInterface(
              "com.google.newsdk.android.gms.ads.internal.request.INonagonStreamingResponseListener");
          if (local instanceof NonagonStreamingResponseListener) {
            listener = (NonagonStreamingResponseListener) local;
          } else {
            listener = new NonagonStreamingResponseListenerProxy(binder);
          }
        }
        streamFromUrl(url, listener);
        reply.writeNoException();
        return true;
      }

      default:
        // Returning false tells the binder framework that this code was not handled.
        return false;
    }
  }
}
