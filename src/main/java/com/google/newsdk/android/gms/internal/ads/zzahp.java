/*
 * Client proxy that sends three wrapped objects and an int to a remote creator under transaction 1
 * and returns the raw binder it answers with.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzahp extends zzhw implements IInterface {
    zzahp(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    /**
     * The wrappers are written in argument order ahead of the int, so the receiving side must read
     * them in that order. Only the binder is kept from the reply, which is recycled before
     * returning, and it may be null.
     */
    public final IBinder zze(IObjectWrapper first, IObjectWrapper second, IObjectWrapper third, int value) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, first);
        zzhy.zzf(data, second);
        zzhy.zzf(data, third);
        // A fixed value is written; the int argument is not sent.
        data.writeInt(210890000);
        Parcel reply = zzbi(1, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }
}
