/*
 * Binder interface for response info: two string getters, zze and zzf, and zzg, which returns a
 * list of zzzb.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface zzacg extends IInterface {
    List<zzzb> zzg() throws RemoteException;

    String zzf() throws RemoteException;

    String zze() throws RemoteException;
}
