/*
 * Serves as the receiving side of the listener. For code 1 or 2 it reads the matching parcelable,
 * calls the abstract callback, and then writes a no-exception reply. Any other code returns false
 * and writes no reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.internal.util.ResponseParcel;

/**
 * Basic implementation of a NonagonStreamingResponseListener.
 */
public abstract class NonagonStreamingResponseListenerStub extends BinderStub
    implements NonagonStreamingResponseListener {
  public NonagonStreamingResponseListenerStub() {
    super("com.google.newsdk.android.gms.ads.internal.request.INonagonStreamingResponseListener");
  }

  @Override
  protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch(code) {
      case 1:
        // The callback receives whatever readParcelable returns for the descriptor written by the
        // proxy.
        onFileReceived(ParcelUtils.readParcelable(data, ParcelFileDescriptor.CREATOR));
        break;
      case 2:
        onResponseReceived(ParcelUtils.readParcelable(data, ResponseParcel.CREATOR));
        break;
      default:
        return false;
    }
    // Reached only after the callback returns normally; if the callback throws, no reply marker is
    // written.
    reply.writeNoException();
    return true;
  }
}
