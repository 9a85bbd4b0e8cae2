/*
 * Sends IFullScreenContentCallback events over a binder. Each method hands a parcel from zza() and
 * a call code from 1 to 4 to zzbj without reading a reply, and zzabh dispatches the same codes.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzabg extends zzhw implements zzabi {
    zzabg(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    public final void zzb(zzym adErrorParcel) throws RemoteException {
        // Only code 1 carries an argument: the zzym error, written through zzhy.zzd.
        Parcel data = zza();
        zzhy.zzd(data, adErrorParcel);
        zzbj(1, data);
    }

    @Override
    public final void zzc() throws RemoteException {
        zzbj(2, zza());
    }

    @Override
    public final void zzd() throws RemoteException {
        zzbj(3, zza());
    }

    @Override
    public final void zze() throws RemoteException {
        zzbj(4, zza());
    }
}
