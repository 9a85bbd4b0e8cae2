/*
 * Callback that computes a T from a zzbhx and may throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

interface zzazr<T> {
    T zza(zzbhx gmpThread) throws RemoteException;
}
