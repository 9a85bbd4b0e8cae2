/*
 * Listener contract, usable across Binder, that receives a loaded custom-rendered ad zzafi through
 * zze.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzafl extends IInterface {
    void zze(zzafi iCustomRenderedAd) throws RemoteException;
}
