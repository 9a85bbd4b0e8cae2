/*
 * Client-side proxy for the delay-banner-rendering listener. Unlike the other listeners here, its
 * call waits for an answer: it sends a wrapped object and reads back a boolean.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzaiv extends zzhw implements zzaix {
    zzaiv(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IShouldDelayBannerRenderingListener");
    }

    @Override
    public final boolean zzb(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        // zzbi is used here rather than zzbj because a reply is needed: code 2 returns a parcel
        // from which zzhy.zza reads the boolean.
        Parcel reply = zzbi(2, data);
        boolean result = zzhy.zza(reply);
        // The reply is recycled only after the result has been read from it.
        reply.recycle();
        return result;
    }
}
