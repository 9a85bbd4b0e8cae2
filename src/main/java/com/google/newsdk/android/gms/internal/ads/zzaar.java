/*
 * Acts as a one-method Binder proxy for a creator interface. zze writes an object wrapper, a
 * string, an adapter-creator binder and a fixed integer, in that order. It sends them as
 * transaction 1 and returns the raw binder from the reply without turning it into an interface.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzaar extends zzhw implements IInterface {
    zzaar(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    public final IBinder zze(IObjectWrapper iObjectWrapper, String str, zzaqb adapterCreator, int i) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeString(str);
        zzhy.zzf(data, adapterCreator);
        // The integer sent is this constant, not the caller's i.
        data.writeInt(210890000);
        Parcel reply = zzbi(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is read before the reply is recycled; callers receive an uncast IBinder, or
        // null if the remote side wrote none.
        reply.recycle();
        return readStrongBinder;
    }
}
