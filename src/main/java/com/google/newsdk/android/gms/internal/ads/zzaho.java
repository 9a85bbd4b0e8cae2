/*
 * Declares the calls zzahn dispatches, each able to throw RemoteException across processes. zzahn
 * maps codes 1, 2, 3, 4, 6, 7, 8 and 9 to zzb, zzc, zzd, zze, zzg, zzbw, zzbx and zzbv.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzaho extends IInterface {
    void zze() throws RemoteException;

    IObjectWrapper zzc(String name) throws RemoteException;

    void zzb(String name, IObjectWrapper wrapper) throws RemoteException;

    void zzg(IObjectWrapper wrapper) throws RemoteException;

    void zzbw(IObjectWrapper wrapper) throws RemoteException;

    void zzf(IObjectWrapper wrapper, int value) throws RemoteException;

    void zzbv(IObjectWrapper wrapper) throws RemoteException;

    void zzbx(zzahh mediaContent) throws RemoteException;

    void zzd(IObjectWrapper wrapper) throws RemoteException;
}
