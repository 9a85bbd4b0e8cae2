/*
 * Proxy for the full-screen content callback. zzc, zzd and zzf send codes 1, 2 and 4 with no
 * arguments. zze sends code 3 with the error parcelable. The codes match zzth.zzbA, so handlers
 * such as zzsy's run on the receiving side.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zztg
extends zzhw
implements zzti {
    zztg(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenFullScreenContentCallback");
    }

    @Override
    public final void zzc() throws RemoteException {
        this.zzbj(1, this.zza());
    }

    @Override
    public final void zzd() throws RemoteException {
        this.zzbj(2, this.zza());
    }

    @Override
    public final void zze(zzym error) throws RemoteException {
        Parcel parcel = this.zza();
        zzhy.zzd(parcel, error);
        this.zzbj(3, parcel);
    }

    @Override
    public final void zzf() throws RemoteException {
        this.zzbj(4, this.zza());
    }
}
