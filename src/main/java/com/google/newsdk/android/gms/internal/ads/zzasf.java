/*
 * Callback passed to zzasi.zzl and zzasi.zzp; zzasd sends its three calls and zzase receives them.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzasf extends IInterface {

    void zze() throws RemoteException;

    void zzf(String str) throws RemoteException;

    void zzg(zzym adErrorParcel) throws RemoteException;
}
