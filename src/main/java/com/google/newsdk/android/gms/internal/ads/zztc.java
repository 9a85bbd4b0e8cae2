/*
 * Proxy for IAppOpenAdLoadCallback. It sends a loaded zztb as code 1, an int as code 2 and a zzym
 * error as code 3, matching the cases in zztd.zzbA.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zztc
extends zzhw
implements zzte {
    zztc(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override
    public final void zzb(zztb appOpenAd) throws RemoteException {
        Parcel parcel = this.zza();
        zzhy.zzf(parcel, appOpenAd);
        this.zzbj(1, parcel);
    }

    @Override
    public final void zzc(int n) throws RemoteException {
        Parcel parcel = this.zza();
        parcel.writeInt(n);
        this.zzbj(2, parcel);
    }

    @Override
    public final void zzd(zzym error) throws RemoteException {
        Parcel parcel = this.zza();
        // Written with zzhy.zzd; the receiving side reads it with zzhy.zzc and zzym.CREATOR, so
        // both must stay paired.
        zzhy.zzd(parcel, error);
        this.zzbj(3, parcel);
    }
}
