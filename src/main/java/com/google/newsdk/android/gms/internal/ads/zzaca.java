/*
 * Argument-less callback interface with one method, zze, that can be called across processes.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaca extends IInterface {
    void zze() throws RemoteException;
}
