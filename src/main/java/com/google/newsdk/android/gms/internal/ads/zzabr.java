/*
 * Client-side proxy for the IMuteThisAdReason binder interface. Each zzabt call builds an empty
 * request with zza() and sends it with its transaction code (1 for zze, 2 for zzf) through zzbi.
 * It then reads one string out of the returned reply Parcel.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzabr extends zzhw implements zzabt {

    zzabr(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzabt
    public final String zze() throws RemoteException {
        Parcel reply = zzbi(1, zza());
        String readString = reply.readString();
        // The reply is recycled only after the string has been read out of it, since a recycled
        // Parcel goes back to Android's pool.
        reply.recycle();
        return readString;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzabt
    public final String zzf() throws RemoteException {
        Parcel reply = zzbi(2, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
