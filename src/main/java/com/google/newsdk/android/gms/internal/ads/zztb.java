/*
 * Binder interface for an app-open ad. zzsz sends its calls and zzta dispatches them, with codes 4
 * zzf, 5 zzg, 2 zze, 6 zzh, 7 zzi and 3 zzj. Every method may throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zztb extends IInterface  {
    void zzf(IObjectWrapper objectWrapperInterface, zzti fullScreenContentCallback) throws RemoteException;

    zzacg zzg() throws RemoteException;

    zzaau zze() throws RemoteException;

    void zzh(boolean z) throws RemoteException;

    void zzi(zzacd listener) throws RemoteException;

    void zzj(zztf presentationCallback) throws RemoteException;
}
