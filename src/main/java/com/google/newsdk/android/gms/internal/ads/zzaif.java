/*
 * Client-side proxy for the content-ad loaded listener: zze packs the ad into a parcel and sends
 * it to the remote binder.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzaif extends zzhw implements zzaih {
    zzaif(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    @Override
    public final void zze(zzahx nativeContentAd) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, nativeContentAd);
        // Transaction code 1 is the code the matching stub serves.
        zzbj(1, data);
    }
}
