/*
 * Client proxy over a remote IRewardedAdSkuListener binder; zzawu wraps incoming binders in it
 * when no local object answers.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzawt extends zzhw implements IInterface {
    zzawt(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedAdSkuListener");
    }

    public final void zze(zzaws rewardItem, String sku, String sku2) throws RemoteException {
        Parcel obtainParcel = this.zza();
        // The write order, reward item then two strings, must match the order in which the
        // receiving side reads them.
        zzhy.zzf(obtainParcel, rewardItem);
        obtainParcel.writeString(sku);
        obtainParcel.writeString(sku2);
        this.zzbj(2, obtainParcel);
    }
}
