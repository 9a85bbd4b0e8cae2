/*
 * Binder stub for the IRewardItem descriptor that answers remote calls by reading zzb and zzc of
 * the concrete subclass, such as zzawp.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzawr extends zzhx implements zzaws {
    public zzawr() {
        super("com.google.newsdk.android.gms.ads.internal.reward.client.IRewardItem");
    }

    @Override
    protected final boolean zzbA(int transactionCode, Parcel data, Parcel returnBin, int flags) throws RemoteException {
        String type;
        switch (transactionCode) {
            case 1:
                type = this.zzb();
                // The no-exception header is written before the payload because the calling side
                // reads it first.
                returnBin.writeNoException();
                returnBin.writeString(type);
                return true;
            case 2:
                int amount = this.zzc();
                returnBin.writeNoException();
                returnBin.writeInt(amount);
                return true;
            // Codes other than 1 and 2 return false to report them as not handled.
            default:
                return false;
        }
    }
}
