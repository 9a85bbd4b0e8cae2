/*
 * Client proxy for zzahs that writes each call into a parcel from zza and sends it as transaction
 * 1, 2 or 3, matching the codes zzahr decodes.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzahq extends zzhw implements zzahs {
    zzahq(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final void zzb(IObjectWrapper wrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, wrapper);
        // No reply value is read for any of the three calls, so these methods only pass data out.
        zzbj(1, data);
    }

    @Override
    public final void zzc() throws RemoteException {
        zzbj(2, zza());
    }

    @Override
    public final void zzd(IObjectWrapper wrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, wrapper);
        zzbj(3, data);
    }
}
