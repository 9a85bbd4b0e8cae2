/*
 * Receiving side of the load callback. zze turns a raw IBinder into a zzte: null gives null, a
 * same-process object is returned directly and anything else gets a zztc proxy. zzbA decodes codes
 * 1 to 3 and writes the no-exception reply header.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zztd extends zzhx implements zzte {
    public zztd() {
        super("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    public static zzte zze(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
        if (queryLocalInterface instanceof zzte) {
            return (zzte) queryLocalInterface;
        }
        return new zztc(iBinder);
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        zztb appOpenAd;
        if (i == 1) {
            // A null binder delivers a null ad to zzb; otherwise a local zztb is used, or a zzsz
            // proxy is built.
            IBinder readStrongBinder = parcel.readStrongBinder();
            if (readStrongBinder == null) {
                appOpenAd = null;
            } else {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.appopen.client.IAppOpenAd");
                appOpenAd = queryLocalInterface instanceof zztb ? (zztb) queryLocalInterface : new zzsz(readStrongBinder);
            }
            zzb(appOpenAd);
        } else if (i == 2) {
            // Code 2 reads and discards the int and never calls zzc.
            parcel.readInt();
        } else if (i != 3) {
            return false;
        } else {
            zzd(zzhy.zzc(parcel, zzym.CREATOR));
        }
        parcel2.writeNoException();
        return true;
    }
}
