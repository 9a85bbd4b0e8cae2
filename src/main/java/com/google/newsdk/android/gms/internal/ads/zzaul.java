/*
 * The IAdOverlay binder contract, implemented by the zzauj proxy and by zzauk subclasses. Each
 * method maps to a fixed transaction code, for example zze to 10, zzf to 14 and zzh to 1.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzaul extends IInterface
{
    void zze() throws RemoteException;

    void zzf() throws RemoteException;

    boolean zzg() throws RemoteException;

    void zzh( Bundle bundle ) throws RemoteException;

    void zzi() throws RemoteException;

    void zzj() throws RemoteException;

    void zzk() throws RemoteException;

    void zzl() throws RemoteException;

    void zzm( int requestCode, int resultCode, Intent data ) throws RemoteException;

    void zzn( IObjectWrapper wrapper ) throws RemoteException;

    /**
     * In the proxy, the bundle passed in can also be filled with data from the reply.
     */
    void zzo( Bundle bundle ) throws RemoteException;

    void zzp() throws RemoteException;

    void zzq() throws RemoteException;

    void zzs() throws RemoteException;
}
