/*
 * Binder interface with one remote call, zze, passing an IObjectWrapper and a zzbhx service.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzbia extends IInterface {
    void zze(IObjectWrapper wrapper, zzbhx appMeasurementService) throws RemoteException;
}
