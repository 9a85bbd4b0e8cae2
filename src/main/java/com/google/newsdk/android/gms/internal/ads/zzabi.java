/*
 * Four full-screen content callbacks, sent by zzabg and dispatched by zzabh; only zzb takes an
 * argument, a zzym.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzabi extends IInterface {
    void zzb(zzym adErrorParcel) throws RemoteException;

    void zzc() throws RemoteException;

    void zzd() throws RemoteException;

    void zze() throws RemoteException;
}
