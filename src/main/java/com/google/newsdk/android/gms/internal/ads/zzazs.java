/*
 * Callback that acts on a zzbhx without returning a value; it may throw RemoteException.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

interface zzazs {
    void zza(zzbhx gmpThread) throws RemoteException;
}
