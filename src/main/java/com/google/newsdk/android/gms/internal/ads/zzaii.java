/*
 * Client-side proxy for the custom-click listener: it sends the ad object and the clicked asset
 * name in one code-1 transaction.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzaii extends zzhw implements zzaik {
    zzaii(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final void zze(zzaia nativeCustomTemplateAd, String assetName) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, nativeCustomTemplateAd);
        // The asset name is written after the ad object, and zzaij reads them back in that same
        // order.
        data.writeString(assetName);
        zzbj(1, data);
    }
}
