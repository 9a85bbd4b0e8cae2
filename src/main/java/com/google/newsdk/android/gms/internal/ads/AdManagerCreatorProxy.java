/*
 * Client-side Binder proxy that asks a remote creator for an ad manager binder.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class AdManagerCreatorProxy extends BinderProxy implements IInterface {
    AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IAdManagerCreator");
    }

    /**
     * Writes the wrapper, request, string, adapter creator and two ints in the order the remote
     * side reads them, then sends transaction code 2 and waits for the reply.
     */
    public final IBinder createAdManager(IObjectWrapper iObjectWrapper, AdRequestParcel3 adRequestParcel3, String str, AdapterCreator adapterCreator, int i, int i2) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeInterface(obtainParcel, iObjectWrapper);
        ParcelUtils.writeParcelable(obtainParcel, adRequestParcel3);
        obtainParcel.writeString(str);
        ParcelUtils.writeInterface(obtainParcel, adapterCreator);
        // a fixed client version is sent in place of the passed one
        obtainParcel.writeInt(210890000);
        obtainParcel.writeInt(i2);
        Parcel transact = transact(2, obtainParcel);
        // The reply carries only a strong binder, which can be null; the reply parcel is recycled
        // once it has been read.
        IBinder readStrongBinder = transact.readStrongBinder();
        transact.recycle();
        return readStrongBinder;
    }
}
