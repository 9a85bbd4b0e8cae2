/*
 * Three calls with codes 1 to 3, shared by the proxy zzahq and the stub zzahr; zzb and zzd each
 * take one wrapped object.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzahs extends IInterface {
    void zzb(IObjectWrapper wrapper) throws RemoteException;

    void zzc() throws RemoteException;

    void zzd(IObjectWrapper wrapper) throws RemoteException;
}
