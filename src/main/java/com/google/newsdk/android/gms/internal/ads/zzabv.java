/*
 * Proxy for IOnAdInspectorClosedListener. zze writes the given zzym into the request with zzhy.zzd
 * and sends it as transaction 1 through zzbj. No reply is read.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzabv extends zzhw implements zzabx {

    zzabv(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzabx
    public final void zze(zzym adErrorParcel) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, adErrorParcel);
        zzbj(1, data);
    }
}
