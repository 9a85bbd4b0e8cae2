/*
 * Single callback contract shared by the zzaic proxy and zzaid-based implementations.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzaie extends IInterface {
    void zze(zzahv nativeAppInstallAd) throws RemoteException;
}
