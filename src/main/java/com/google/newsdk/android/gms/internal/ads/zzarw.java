/*
 * Callback contract that zzasi.zzi and zzasi.zzq send across as a binder; every method declares
 * RemoteException because the receiver may be a proxy into another process.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzarw extends IInterface {

    void zze(IObjectWrapper iObjectWrapper) throws RemoteException;

    void zzf(String str) throws RemoteException;

    void zzg(zzym adErrorParcel) throws RemoteException;

    void zzh(zzaqk adSizeParcel) throws RemoteException;
}
