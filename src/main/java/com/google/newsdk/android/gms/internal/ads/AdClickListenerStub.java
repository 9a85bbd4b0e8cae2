/*
 * Receiving side of the click listener: code 1 runs onAdClicked and then writes the no-exception
 * marker to the reply, while any other code returns false and leaves the transaction unhandled
 * here.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Ad Click Listener.
 */
public abstract class AdClickListenerStub extends BinderStub implements AdClickListener {
  public AdClickListenerStub() {
    super("com.google.newsdk.android.gms.ads.internal.client.IAdClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    if (i != 1) {
      return false;
    }
    onAdClicked();
    parcel2.writeNoException();
    return true;
  }
}
