/*
 * Client-side proxy for the unified-native-ad loaded listener; zze sends the ad as transaction
 * code 1.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzais extends zzhw implements zzaiu {
    zzais(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    @Override
    public final void zze(zzajd unifiedNativeAd) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, unifiedNativeAd);
        // The code must match the one zzait dispatches on.
        zzbj(1, data);
    }
}
