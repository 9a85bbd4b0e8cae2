/*
 * Receiving side of the load callback that turns codes 1 and 2 into calls on the abstract methods;
 * code 2 rebuilds the AdErrorParcel through its CREATOR.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * AdLoadCallback.
 */
public abstract class AdLoadCallbackStub extends BinderStub implements AdLoadCallback {
  public AdLoadCallbackStub() {
    super("com.google.newsdk.android.gms.ads.internal.client.IAdLoadCallback");
  }

  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    switch (i) {
      case 1:
        onAdLoaded();
        break;
      case 2:
        onAdFailedToLoad(ParcelUtils.createParcelable(parcel, AdErrorParcel.CREATOR));
        break;
      default:
        return false;
    }
    // Written only after a handled call returns, so unknown codes and handlers that throw leave no
    // marker here.
    parcel2.writeNoException();
    return true;
  }
}
