/*
 * Receiving side of zzasc: code 1 turns the incoming strong binder into a zzaqq through zzaqp.zzb,
 * code 2 reads a string for zzf, and code 3 reads a zzym for zzg.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzasb extends zzhx implements zzasc {
    public zzasb() {
        super("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    protected final boolean zzbA(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                zze(zzaqp.zzb(parcel.readStrongBinder()));
                break;
            case 2:
                zzf(parcel.readString());
                break;
            case 3:
                zzg(zzhy.zzc(parcel, zzym.CREATOR));
                break;
            // Other codes return false and leave the reply untouched.
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
