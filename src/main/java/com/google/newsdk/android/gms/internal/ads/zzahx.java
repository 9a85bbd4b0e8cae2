/*
 * Declares the calls zzahw dispatches, each able to throw RemoteException. Codes 2 to 17 map in
 * order to zzb, zzc, zzd, zze, zzf, zzg, zzh, zzi, zzj, zzk, zzl, zzm, zzn, zzo, zzp and zzq. zzd
 * returns a raw List, and zzm is the only call with a boolean result.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface zzahx extends IInterface {
    void zzj() throws RemoteException;

    IObjectWrapper zzp() throws RemoteException;

    IObjectWrapper zzb() throws RemoteException;

    String zzh() throws RemoteException;

    String zze() throws RemoteException;

    String zzg() throws RemoteException;

    Bundle zzi() throws RemoteException;

    String zzc() throws RemoteException;

    List zzd() throws RemoteException;

    zzahk zzf() throws RemoteException;

    zzahc zzo() throws RemoteException;

    String zzq() throws RemoteException;

    zzacj zzk() throws RemoteException;

    boolean zzm(Bundle bundle) throws RemoteException;

    void zzn(Bundle bundle) throws RemoteException;

    void zzl(Bundle bundle) throws RemoteException;
}
