/*
 * Callback contract receiving an event listener and a wrapped object, implemented by zzaip and
 * zzaiq.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public interface zzair extends IInterface {
    void zze(zzaau adEventListener, IObjectWrapper iObjectWrapper) throws RemoteException;
}
