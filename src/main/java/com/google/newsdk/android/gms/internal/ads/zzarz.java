/*
 * Callback passed to zzasi.zzj; zzary unpacks incoming transactions into these three calls.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzarz extends IInterface {

    void zze() throws RemoteException;

    void zzf(String str) throws RemoteException;

    void zzg(zzym adErrorParcel) throws RemoteException;
}
