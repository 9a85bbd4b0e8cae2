/*
 * One-method listener interface, sent by zzabn and dispatched by zzabo.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzabp extends IInterface {
    void zze() throws RemoteException;
}
