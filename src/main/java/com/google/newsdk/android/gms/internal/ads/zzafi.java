/*
 * Binder interface for a custom rendered ad: two string getters, a call taking a wrapped object,
 * and two no-argument actions.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzafi extends IInterface {
    void zzd(IObjectWrapper wrapper) throws RemoteException;

    String zzc() throws RemoteException;

    String zzb() throws RemoteException;

    void zzf() throws RemoteException;

    void zze() throws RemoteException;
}
