/*
 * Client-side proxy for the IAppOpenAd binder interface. Each call takes a request parcel from the
 * inherited zza(), writes its arguments with zzhy, and sends a transaction code. Code 4 carries
 * the wrapper and full-screen callback, 5 fetches a zzacg, 6 sends a boolean, and 7 sends a
 * listener. These codes must match the cases decoded in zzta.zzbA.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzsz
extends zzhw
implements zztb {
    zzsz(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAd");
    }

    @Override
    public final void zzf(IObjectWrapper iObjectWrapper, zzti fullScreenContentCallback) throws RemoteException {
        Parcel parcel = this.zza();
        zzhy.zzf(parcel, iObjectWrapper);
        zzhy.zzf(parcel, fullScreenContentCallback);
        this.zzbj(4, parcel);
    }

    @Override
    public final zzacg zzg() throws RemoteException {
        Parcel parcel = this.zza();
        // The reply parcel from zzbi replaces the request and is recycled only after the strong
        // binder has been read from it.
        parcel = this.zzbi(5, parcel);
        zzacg result = zzacf.zzb(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    @Override
    public final zzaau zze() throws RemoteException {
        throw null;
    }

    @Override
    public final void zzh(boolean bl) throws RemoteException {
        Parcel parcel = this.zza();
        zzhy.zzb(parcel, bl);
        this.zzbj(6, parcel);
    }

    @Override
    public final void zzi(zzacd listener) throws RemoteException {
        Parcel parcel = this.zza();
        zzhy.zzf(parcel, listener);
        this.zzbj(7, parcel);
    }

    @Override
    public final void zzj(zztf presentationCallback) throws RemoteException {
        throw null;
    }
}
