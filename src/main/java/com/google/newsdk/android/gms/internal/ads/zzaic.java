/*
 * Client-side proxy for the app-install-ad loaded listener: a local zze call becomes a parcel sent
 * to the binder given at construction.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzaic extends zzhw implements zzaie {
    zzaic(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    }

    @Override
    public final void zze(zzahv nativeAppInstallAd) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, nativeAppInstallAd);
        // Code 1 must match the code the receiving stub dispatches on.
        zzbj(1, data);
    }
}
