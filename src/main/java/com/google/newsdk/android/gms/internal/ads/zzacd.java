package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Paid-event callback carrying one zzyz. It is transaction 1.
 */
public interface zzacd extends IInterface {
    void zze(zzyz adValue) throws RemoteException;
}
