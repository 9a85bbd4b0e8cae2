/*
 * Receiving side of the ad loader that maps codes 1 to 5 onto the interface methods, reading
 * arguments from the request parcel and writing results to the reply; unknown codes return false.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * AdLoader.
 */
public abstract class AdLoaderStub extends BinderStub implements AdLoader {
  public AdLoaderStub() {
    super("com.google.newsdk.android.gms.ads.internal.client.IAdLoader");
  }

  @Override
  protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
    switch (i) {
      case 1:
        loadAd(ParcelUtils.createParcelable(parcel, AdRequestParcel2.CREATOR));
        parcel2.writeNoException();
        break;
      case 2:
        String adapterClassName = getAdapterClassName();
        // In each case that returns a value, the no-exception marker goes before the value, so the
        // caller reads the marker first and then the value.
        parcel2.writeNoException();
        parcel2.writeString(adapterClassName);
        break;
      case 3:
        boolean isLoading = isLoading();
        parcel2.writeNoException();
        ParcelUtils.writeBoolean(parcel2, isLoading);
        break;
      case 4:
        String responseString = getResponseString();
        parcel2.writeNoException();
        parcel2.writeString(responseString);
        break;
      case 5:
        // Java evaluates arguments left to right, so the request parcel is read before the int,
        // matching the order loadAdWithLimit in AdLoaderProxy writes them.
        loadAdWithLimit(ParcelUtils.createParcelable(parcel, AdRequestParcel2.CREATOR), parcel.readInt());
        parcel2.writeNoException();
        break;
      default:
        return false;
    }
    return true;
  }
}
