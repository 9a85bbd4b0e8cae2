/*
 * Remote interface of the rewarded video ad; zzawu maps each of its transaction codes onto one of
 * these methods, for example code 1 to zzb, 3 to zzd, 16 to zzu and 34 to zzr.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzawv extends IInterface {
    void zzb(zzawz request) throws RemoteException;

    void zzc() throws RemoteException;

    /**
     * May receive null when the caller sends no listener binder.
     */
    void zzd(zzawy listener) throws RemoteException;

    boolean zze() throws RemoteException;

    void zzf() throws RemoteException;

    void zzg() throws RemoteException;

    void zzh() throws RemoteException;

    void zzi(IObjectWrapper context) throws RemoteException;

    void zzj(IObjectWrapper context) throws RemoteException;

    void zzk(IObjectWrapper context) throws RemoteException;

    String zzl() throws RemoteException;

    void zzm(String userId) throws RemoteException;

    void zzn(zzaay options) throws RemoteException;

    Bundle zzo() throws RemoteException;

    void zzp(IObjectWrapper context) throws RemoteException;

    void zzq(String data) throws RemoteException;

    void zzr(boolean immersiveMode) throws RemoteException;

    boolean zzs() throws RemoteException;

    zzacg zzt() throws RemoteException;

    /**
     * Receives a local object, a zzawt proxy or null, as decoded for code 16.
     */
    void zzu(zzawt listener) throws RemoteException;
}
