/*
 * Contract for the outcome of loading an instream ad: an ad, an int, or an error parcel.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzane extends IInterface {
  void zze(zzamy instreamAd) throws RemoteException;

  void zzf(int i) throws RemoteException;

  void zzg(zzym errorParcel) throws RemoteException;
}
