/*
 * Two-call contract for unconfirmed clicks: one call takes a string and one takes no arguments.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaja extends IInterface {
    void zze(String uri) throws RemoteException;

    void zzf() throws RemoteException;
}
