/*
 * Calls the IMobileAdsSettingManagerCreator interface over a binder; its single method returns the
 * raw reply binder rather than a typed interface.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzabm extends zzhw implements IInterface {
    zzabm(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IMobileAdsSettingManagerCreator");
    }

    /**
     * Code 1 with the wrapper then 210890000. The binder is read before the reply is recycled, a
     * null binder is returned as is, and any conversion to an interface is left to the caller.
     */
    public final IBinder zze(IObjectWrapper iObjectWrapper, int i) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeInt(210890000);
        Parcel reply = zzbi(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
