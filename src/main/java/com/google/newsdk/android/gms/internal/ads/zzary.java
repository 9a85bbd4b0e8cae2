/*
 * Receiving side of a three-method callback: zzbA maps code 2 to zze, code 3 to zzf with a string
 * read from the data parcel, and code 4 to zzg with a zzym parcelable.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzary extends zzhx implements zzarz {
    public zzary() {
        super("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 2:
                zze();
                break;
            case 3:
                zzf(parcel.readString());
                break;
            case 4:
                zzg(zzhy.zzc(parcel, zzym.CREATOR));
                break;
            // Unrecognized codes, including 1, return false without touching the reply parcel.
            default:
                return false;
        }
        // The no-exception marker is written only after the handler returns.
        parcel2.writeNoException();
        return true;
    }
}
