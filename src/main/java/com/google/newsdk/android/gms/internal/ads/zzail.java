/*
 * Client-side proxy for the custom-template-ad loaded listener; zze sends the ad object as
 * transaction code 1.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzail extends zzhw implements zzain {
    zzail(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final void zze(zzaia nativeCustomTemplateAd) throws RemoteException {
        Parcel data = zza();
        // The ad is placed in the parcel through zzhy.zzf, and zzaim reads it back as a binder.
        zzhy.zzf(data, nativeCustomTemplateAd);
        zzbj(1, data);
    }
}
