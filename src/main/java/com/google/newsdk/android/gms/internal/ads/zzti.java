/*
 * Full-screen content callback interface. zztg proxies it and zzth dispatches codes 1 to 4 to zzc,
 * zzd, zze and zzf in declaration order.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzti extends IInterface  {
    void zzc() throws RemoteException;

    void zzd() throws RemoteException;

    void zze(zzym error) throws RemoteException;

    void zzf() throws RemoteException;
}
