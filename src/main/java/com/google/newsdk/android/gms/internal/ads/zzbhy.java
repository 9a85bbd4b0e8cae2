/*
 * Client-side proxy for zzbia. zze gets a parcel from zza and writes the wrapper, then the zzbhx
 * service, through zzhy.zzf. It then transacts code 2 via zzbj.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzbhy
        extends zzhw
        implements zzbia {

    zzbhy(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.measurement.IMeasurementManager");
    }

    @Override
    public final void zze(IObjectWrapper wrapper,
                          zzbhx appMeasurementService) throws RemoteException {
        Parcel parcel = zza();
        zzhy.zzf(parcel, wrapper);
        zzhy.zzf(parcel, appMeasurementService);
        zzbj(2, parcel);
    }
}
