/*
 * Proxy for IOnPaidEventListener. zze writes the zzyz value into the request with zzhy.zzd and
 * sends it as transaction 1 through zzbj, reading no reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzacb extends zzhw implements zzacd {

    zzacb(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacd
    public final void zze(zzyz adValue) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, adValue);
        zzbj(1, data);
    }
}
