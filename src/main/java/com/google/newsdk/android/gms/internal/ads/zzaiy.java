/*
 * Client-side proxy for the unconfirmed-click listener, with two calls that are told apart by
 * transaction code.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzaiy extends zzhw implements zzaja {
    zzaiy(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final void zze(String uri) throws RemoteException {
        Parcel data = zza();
        // The string is the only payload of code 1.
        data.writeString(uri);
        zzbj(1, data);
    }

    @Override
    public final void zzf() throws RemoteException {
        // zzf takes no arguments, so an empty parcel goes out under code 2, which sets it apart
        // from zze's code 1.
        zzbj(2, zza());
    }
}
