/*
 * Listener interface with one callback, zze, which takes a zzym that may be null.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import javax.annotation.Nullable;

public interface zzabx extends IInterface {
    void zze(@Nullable zzym adErrorParcel) throws RemoteException;
}
