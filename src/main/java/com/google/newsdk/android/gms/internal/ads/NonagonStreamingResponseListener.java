/*
 * Declares the two callbacks that streaming results arrive through: one takes a file descriptor
 * and one takes a ResponseParcel. Across processes they travel as transaction codes 1 and 2.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.google.newsdk.android.gms.ads.internal.util.ResponseParcel;

public interface NonagonStreamingResponseListener extends IInterface {
  void onFileReceived(ParcelFileDescriptor fileDescriptor) throws RemoteException;

  void onResponseReceived(ResponseParcel response) throws RemoteException;
}
