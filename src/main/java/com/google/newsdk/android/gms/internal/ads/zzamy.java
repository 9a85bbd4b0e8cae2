/*
 * Contract for an instream ad over binder. zzb and zzf return objects, zzd and zze take a wrapped
 * object, and zzc takes nothing.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzamy extends IInterface {
  zzacj zzb() throws RemoteException;

  void zzd(IObjectWrapper iObjectWrapper, zzanb instreamAdCallback) throws RemoteException;

  void zzc() throws RemoteException;

  void zze(IObjectWrapper iObjectWrapper) throws RemoteException;

  zzahh zzf() throws RemoteException;
}
