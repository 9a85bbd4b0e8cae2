/*
 * Binder interface exposing a string and an int, where each call may throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaws extends IInterface {
    String zzb() throws RemoteException;

    int zzc() throws RemoteException;
}
