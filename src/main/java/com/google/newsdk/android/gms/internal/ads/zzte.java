/*
 * Load callback interface: zzb receives a loaded ad, zzc an int and zzd an error. zztc proxies it
 * and zztd dispatches it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzte extends IInterface  {
    void zzb(zztb appOpenAd) throws RemoteException;

    void zzc(int i) throws RemoteException;

    void zzd(zzym error) throws RemoteException;
}
