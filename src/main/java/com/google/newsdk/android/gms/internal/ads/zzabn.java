/*
 * Sends the IMuteThisAdListener event over a binder: zzbj delivers call code 1 with an empty
 * parcel, the only code zzabo's dispatcher handles.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class zzabn extends zzhw implements zzabp {
    zzabn(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void zze() throws RemoteException {
        zzbj(1, zza());
    }
}
