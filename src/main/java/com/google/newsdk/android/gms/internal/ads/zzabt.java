/*
 * Binder interface with two string getters, zze and zzf, each of which may throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzabt extends IInterface {
    String zze() throws RemoteException;

    String zzf() throws RemoteException;
}
