/*
 * Declares the three IOfflineUtils operations, which the zzatx proxy sends and zzaty dispatches
 * under transaction codes 1, 2 and 3 in declaration order.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzatz extends IInterface {
  void zze(Intent intent) throws RemoteException;

  void zzf(IObjectWrapper iObjectWrapper, String first, String second) throws RemoteException;

  void zzg() throws RemoteException;
}
