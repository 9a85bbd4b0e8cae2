/*
 * Binder proxy for the custom-rendered-ad listener: it wraps an IBinder under the listener
 * descriptor and forwards each zze call as a transaction carrying the ad.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzafj extends zzhw implements zzafl {
    zzafj(IBinder iBinder) {
        // The descriptor must equal the one zzafk uses, so both sides resolve the same interface.
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.customrenderedad.client.IOnCustomRenderedAdLoadedListener");
    }

    // Sends the loaded ad to the remote listener as transaction 1.
    @Override
    public final void zze(zzafi iCustomRenderedAd) throws RemoteException {
        Parcel parcel = zza();
        zzhy.zzf(parcel, iCustomRenderedAd);
        zzbj(1, parcel);
    }
}
