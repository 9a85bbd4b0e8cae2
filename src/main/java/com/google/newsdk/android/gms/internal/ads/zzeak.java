/*
 * Binder client proxy for a remote interface: each method writes one parcelable argument into a
 * fresh data parcel and sends it under its own transaction code, 1, 2 or 3.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzeak
        extends zzhw
        implements IInterface {

    zzeak(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.gass.internal.IGassService");
    }

    public final zzeai zze(zzeag request) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, request);
        // Codes 1 and 3 go through zzbi, and the result is read from the reply before the reply is
        // recycled; code 2 goes through zzbj and reads nothing back.
        Parcel reply = zzbi(1, data);
        zzeai result =
                zzhy.zzc(reply, zzeai.CREATOR);
        reply.recycle();
        return result;
    }

    public final void zzf(zzead payload) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, payload);
        zzbj(2, data);
    }

    public final zzear zzg(zzeap request) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, request);
        Parcel reply = zzbi(3, data);
        zzear result = zzhy.zzc(reply, zzear.CREATOR);
        reply.recycle();
        return result;
    }
}
