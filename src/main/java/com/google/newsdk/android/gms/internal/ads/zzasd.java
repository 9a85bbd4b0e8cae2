/*
 * Sending side of zzasf: each method fills the parcel from zza() and sends it through zzbj under
 * codes 2, 3 and 4, the same codes zzase reads.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzasd extends zzhw implements zzasf {
    zzasd(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
    }

    /**
     * Code 2 has no arguments, so the parcel carries only what zza() puts in it.
     */
    @Override
    public final void zze() throws RemoteException {
        zzbj(2, zza());
    }

    @Override
    public final void zzf(String str) throws RemoteException {
        Parcel data = zza();
        // The adapter's own message is sent.
        data.writeString(str);
        zzbj(3, data);
    }

    /**
     * Code 4 carries the zzym, which zzase reads back with zzhy.zzc.
     */
    @Override
    public final void zzg(zzym adErrorParcel) throws RemoteException {
        Parcel data = zza();
        zzhy.zzd(data, adErrorParcel);
        zzbj(4, data);
    }
}
