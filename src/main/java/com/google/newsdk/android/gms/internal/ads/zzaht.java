/*
 * Proxy for a remote creator that, under transaction 1, takes three wrapped objects and answers
 * with a raw binder. Unlike zzahp, it sends no int after them.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzaht extends zzhw implements IInterface {
    zzaht(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }

    /**
     * The wrappers go out in argument order. The binder is read before the reply is recycled, and
     * it is null if the remote side wrote none.
     */
    public final IBinder zze(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, first);
        zzhy.zzf(data, second);
        zzhy.zzf(data, third);
        Parcel reply = zzbi(1, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }
}
