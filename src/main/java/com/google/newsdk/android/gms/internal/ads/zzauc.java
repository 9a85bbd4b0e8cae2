/*
 * Declares the IOfflineUtilsCreator call that builds a zzatz from a wrapper, an adapter creator
 * and an int.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzauc extends IInterface {
  zzatz zze(
      IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException;
}
