/*
 * Interface for media content: three float getters, a wrapper to read and one to set, a zzacj, a
 * boolean, and a listener registration. It is implemented by the proxy zzahf and the stub zzahg.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzahh extends IInterface {
    float zzi() throws RemoteException;

    float zzh() throws RemoteException;

    float zze() throws RemoteException;

    IObjectWrapper zzg() throws RemoteException;

    zzacj zzj() throws RemoteException;

    boolean zzk() throws RemoteException;

    void zzf(IObjectWrapper iObjectWrapper) throws RemoteException;

    void zzl(zzaio iOnMediaContentChangedListener) throws RemoteException;
}
