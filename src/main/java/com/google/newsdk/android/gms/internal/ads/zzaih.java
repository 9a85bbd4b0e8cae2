/*
 * Callback contract implemented by both the zzaif proxy and zzaig-based listeners.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaih extends IInterface {
    void zze(zzahx nativeContentAd) throws RemoteException;
}
