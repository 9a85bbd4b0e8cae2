/*
 * Callback passed to zzasi.zzn and zzasi.zzr; zzasb unpacks incoming transactions into these three
 * calls.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzasc extends IInterface {

    void zze(zzaqq nativeAdParcel) throws RemoteException;

    void zzf(String str) throws RemoteException;

    void zzg(zzym adErrorParcel) throws RemoteException;
}
