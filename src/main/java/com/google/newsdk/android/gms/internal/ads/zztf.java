/*
 * Proxy for the presentation callback, with one call, zze. It sends transaction code 1 using the
 * parcel from zza() and no added arguments.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class zztf
extends zzhw
implements IInterface {
    zztf(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
    }

    public final void zze() throws RemoteException {
        this.zzbj(1, this.zza());
    }
}
