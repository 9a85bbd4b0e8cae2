/*
 * Declares the calls a remote custom-template ad object answers over Binder. They cover text and
 * zzahk lookups keyed by asset name, the list of names, a plain string, actions on a named asset,
 * and checks on views passed in as IObjectWrapper. Every method may throw RemoteException because
 * the object can live in another process.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.List;

public interface zzaia extends IInterface {
    public String zze(String assetName) throws RemoteException;

    public zzahk zzf(String assetName) throws RemoteException;

    public List<String> zzg() throws RemoteException;

    public String zzh() throws RemoteException;

    public void zzi(String assetName) throws RemoteException;

    public void zzj() throws RemoteException;

    public zzacj zzk() throws RemoteException;

    public void zzl() throws RemoteException;

    public IObjectWrapper zzm() throws RemoteException;

    /**
     * The view arrives wrapped so it can cross the process boundary, and the boolean answer comes
     * back from the remote side.
     */
    public boolean zzn(IObjectWrapper adView) throws RemoteException;

    public boolean zzo() throws RemoteException;

    public boolean zzp() throws RemoteException;

    public void zzq(IObjectWrapper muteStateView) throws RemoteException;

    public void zzr() throws RemoteException;
}
