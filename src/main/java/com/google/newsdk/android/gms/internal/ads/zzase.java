/*
 * Receiving side of zzasf, paired with zzasd: code 2 calls zze, code 3 passes a string to zzf, and
 * code 4 passes a zzym to zzg.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzase extends zzhx implements zzasf {
    public zzase() {
        super("com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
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
            // Codes outside 2 to 4 return false; handled codes write the no-exception marker only
            // after the handler returns.
            default:
                return false;
        }
        parcel2.writeNoException();
        return true;
    }
}
