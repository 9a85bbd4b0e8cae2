/*
 * Client proxy that forwards listener events to a remote IRewardedVideoAdListener binder. Each
 * method takes a parcel from zza, writes any argument and sends it with zzbj under its own code
 * from 1 to 8.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzaww extends zzhw implements zzawy {
    zzaww(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.reward.client.IRewardedVideoAdListener");
    }

    @Override
    public final void zze() throws RemoteException {
        Parcel obtainParcel = this.zza();
        this.zzbj(1, obtainParcel);
    }

    @Override
    public final void zzf() throws RemoteException {
        Parcel obtainParcel = this.zza();
        this.zzbj(2, obtainParcel);
    }

    @Override
    public final void zzg() throws RemoteException {
        Parcel obtainParcel = this.zza();
        this.zzbj(3, obtainParcel);
    }

    @Override
    public final void zzh() throws RemoteException {
        Parcel obtainParcel = this.zza();
        this.zzbj(4, obtainParcel);
    }

    @Override
    public final void zzi(zzaws rewardItem) throws RemoteException {
        Parcel obtainParcel = this.zza();
        // Code 5 is the only call carrying a binder object, the reward item written through
        // zzhy.zzf.
        zzhy.zzf(obtainParcel, rewardItem);
        this.zzbj(5, obtainParcel);
    }

    @Override
    public final void zzj() throws RemoteException {
        Parcel obtainParcel = this.zza();
        this.zzbj(6, obtainParcel);
    }

    @Override
    public final void zzk(int errorCode) throws RemoteException {
        Parcel obtainParcel = this.zza();
        // Code 7 carries a single int, which the receiver reads in the same position.
        obtainParcel.writeInt(errorCode);
        this.zzbj(7, obtainParcel);
    }

    @Override
    public final void zzl() throws RemoteException {
        Parcel obtainParcel = this.zza();
        // Codes must stay in step with the remote side's dispatch; changing one sends the event to
        // a different handler.
        this.zzbj(8, obtainParcel);
    }
}
