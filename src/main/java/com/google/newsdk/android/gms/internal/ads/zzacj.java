/*
 * Binder interface for video control. It has the commands zze, zzf, zzg and zzq, and queries that
 * return boolean, int and float values. zzl takes a zzacm callbacks object and zzo returns one.
 * zzach implements it as a proxy and zzaci as a receiving stub.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzacj extends IInterface {
    float zzj() throws RemoteException;

    int zzi() throws RemoteException;

    zzacm zzo() throws RemoteException;

    float zzk() throws RemoteException;

    float zzm() throws RemoteException;

    boolean zzp() throws RemoteException;

    boolean zzn() throws RemoteException;

    boolean zzh() throws RemoteException;

    void zzg(boolean mute) throws RemoteException;

    void zzf() throws RemoteException;

    void zze() throws RemoteException;

    void zzl(zzacm videoLifecycleCallbacks) throws RemoteException;

    void zzq() throws RemoteException;
}
