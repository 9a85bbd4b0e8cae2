/*
 * Receiving side of IFullScreenContentCallback: a subclass implements the four zzabi callbacks,
 * and zzbA maps call codes 1 to 4, the ones zzabg sends, onto them.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzabh extends zzhx implements zzabi {
    public zzabh() {
        super("com.google.newsdk.android.gms.ads.internal.client.IFullScreenContentCallback");
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                zzb(zzhy.zzc(parcel, zzym.CREATOR));
                break;
            case 2:
                zzc();
                break;
            case 3:
                zzd();
                break;
            case 4:
                zze();
                break;
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
