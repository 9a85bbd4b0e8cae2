/*
 * Declares the IAdapterCreator binder contract: four calls, each keyed by a string, proxied by
 * zzapz and served by zzaqa.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaqb extends IInterface {
    zzaqe zzb(String str) throws RemoteException;

    boolean zzc(String str) throws RemoteException;

    boolean zzd(String str) throws RemoteException;

    zzasi zzf(String str) throws RemoteException;
}
