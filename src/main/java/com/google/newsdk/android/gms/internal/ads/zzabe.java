/*
 * Declares the IClientApi operations that zzabc sends over a binder. Each takes an IObjectWrapper
 * first and returns an interface type built from the reply binder.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzabe extends IInterface {
    /**
     * zzabc sends this as code 1, and sends zzc and zzl, which have the same parameters, as codes
     * 2 and 13.
     */
    zzaau zzb(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, zzaqb adapterCreator, int i) throws RemoteException;

    zzaau zzc(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, zzaqb adapterCreator, int i) throws RemoteException;

    zzaaq zzd(IObjectWrapper iObjectWrapper, String str, zzaqb adapterCreator, int i) throws RemoteException;

    /**
     * zze takes two wrappers and zzj takes three; zzabc writes them in declaration order.
     */
    zzaho zze(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2) throws RemoteException;

    zzawv zzf(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException;

    zzaul zzg(IObjectWrapper iObjectWrapper) throws RemoteException;

    zzabl zzh(IObjectWrapper iObjectWrapper, int i) throws RemoteException;

    zzaau zzi(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, int i) throws RemoteException;

    zzahs zzj(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3) throws RemoteException;

    zzaxl zzk(IObjectWrapper iObjectWrapper, String str, zzaqb adapterCreator, int i) throws RemoteException;

    zzaau zzl(IObjectWrapper iObjectWrapper, zzyx adRequestParcel3, String str, zzaqb adapterCreator, int i) throws RemoteException;

    zzbag zzm(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException;

    zzatz zzn(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i) throws RemoteException;

    /**
     * zzo alone takes a zzalk, which zzabc writes after the int.
     */
    zzaln zzo(IObjectWrapper iObjectWrapper, zzaqb adapterCreator, int i, zzalk adConfig2) throws RemoteException;
}
