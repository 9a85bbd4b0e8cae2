/*
 * Client-side proxy for the publisher-ad-view loaded listener: zze packs an event listener and a
 * wrapped object into one code-1 transaction.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzaip extends zzhw implements zzair {
    zzaip(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    public final void zze(zzaau adEventListener, IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, adEventListener);
        // The listener goes first and the wrapper second, and zzaiq reads the two binders in that
        // same order.
        zzhy.zzf(data, iObjectWrapper);
        zzbj(1, data);
    }
}
