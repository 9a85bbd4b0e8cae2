/*
 * Sending side of zzasi for a binder that has no local zzasi, as chosen by zzash.zzb. Each method
 * fills the parcel from zza() in a fixed order and sends it under a numeric code: void methods go
 * through zzbj, and methods with results use zzbi and read the returned reply parcel. The write
 * order and codes must match the reads in zzash.zzbA case by case, because parcels are read
 * sequentially and one shifted field corrupts every field after it. Callbacks are written as
 * binders through zzhy.zzf so the receiver can call them.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzasg extends zzhw implements zzasi {
    /**
     * Package-private; outside callers get an instance from zzash.zzb, which tries the local
     * interface first.
     */
    zzasg(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
    }

    /**
     * Code 1: wrapper, string, two Bundles, zzyx, then the callback, matching the six reads in
     * zzash case 1.
     */
    @Override
    public final void zze(IObjectWrapper iObjectWrapper, String str, Bundle bundle, Bundle bundle2, zzyx adRequestParcel3, zzasl signalsCallback) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeString(str);
        zzhy.zzd(data, bundle);
        zzhy.zzd(data, bundle2);
        zzhy.zzd(data, adRequestParcel3);
        zzhy.zzf(data, signalsCallback);
        zzbj(1, data);
    }

    /**
     * Code 2 with no arguments; the zzasv is read from the reply before recycle, because a
     * recycled parcel must not be read again.
     */
    @Override
    public final zzasv zzf() throws RemoteException {
        Parcel reply = zzbi(2, zza());
        zzasv sdkVersionInfo = zzhy.zzc(reply, zzasv.CREATOR);
        reply.recycle();
        return sdkVersionInfo;
    }

    /**
     * Same shape as zzf, under code 3.
     */
    @Override
    public final zzasv zzg() throws RemoteException {
        Parcel reply = zzbi(3, zza());
        zzasv adapterVersionInfo = zzhy.zzc(reply, zzasv.CREATOR);
        reply.recycle();
        return adapterVersionInfo;
    }

    /**
     * Code 5 returns a binder rather than a parcelable; zzaci.zzb wraps it as a zzacj before the
     * reply is recycled.
     */
    @Override
    public final zzacj zzh() throws RemoteException {
        Parcel reply = zzbi(5, zza());
        zzacj videoController = zzaci.zzb(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    /**
     * Code 13: two strings, zzys, wrapper, banner callback, listener, then zzyx last; zzq sends
     * the same layout under code 21, so both must change together with the stub.
     */
    @Override
    public final void zzi(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzarw bannerCallback, zzaqh adapterListener, zzyx adRequestParcel3) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, bannerCallback);
        zzhy.zzf(data, adapterListener);
        zzhy.zzd(data, adRequestParcel3);
        zzbj(13, data);
    }

    /**
     * Code 14 has the zzi layout without the trailing zzyx, and the stub reads exactly six fields.
     */
    @Override
    public final void zzj(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzarz interstitialCallback, zzaqh adapterListener) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, interstitialCallback);
        zzhy.zzf(data, adapterListener);
        zzbj(14, data);
    }

    /**
     * Code 15 sends one wrapper and reads a boolean back through zzhy.zza; zzm makes the same call
     * under code 17.
     */
    @Override
    public final boolean zzk(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        Parcel reply = zzbi(15, data);
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    /**
     * Code 16; zzp sends an identical layout under code 20, and only the code tells the receiver
     * which handler to run.
     */
    @Override
    public final void zzl(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzasf rewardedCallback, zzaqh adapterListener) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, rewardedCallback);
        zzhy.zzf(data, adapterListener);
        zzbj(16, data);
    }

    @Override
    public final boolean zzm(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        Parcel reply = zzbi(17, data);
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    /**
     * Code 18 has the zzl layout with a zzasc callback; zzr extends it under code 22 with a
     * trailing zzagy.
     */
    @Override
    public final void zzn(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzasc nativeCallback, zzaqh adapterListener) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, nativeCallback);
        zzhy.zzf(data, adapterListener);
        zzbj(18, data);
    }

    /**
     * Code 19 carries a single string and reads no result.
     */
    @Override
    public final void zzo(String str) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        zzbj(19, data);
    }

    @Override
    public final void zzp(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzasf rewardedCallback, zzaqh adapterListener) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, rewardedCallback);
        zzhy.zzf(data, adapterListener);
        zzbj(20, data);
    }

    @Override
    public final void zzq(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzarw bannerCallback, zzaqh adapterListener, zzyx adRequestParcel3) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, bannerCallback);
        zzhy.zzf(data, adapterListener);
        zzhy.zzd(data, adRequestParcel3);
        zzbj(21, data);
    }

    /**
     * The zzagy goes last, after the listener, matching the final zzhy.zzc read in zzash case 22.
     */
    @Override
    public final void zzr(String str, String str2, zzys adRequestParcel2, IObjectWrapper iObjectWrapper, zzasc nativeCallback, zzaqh adapterListener, zzagy nativeAdOptionsParcel) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        data.writeString(str2);
        zzhy.zzd(data, adRequestParcel2);
        zzhy.zzf(data, iObjectWrapper);
        zzhy.zzf(data, nativeCallback);
        zzhy.zzf(data, adapterListener);
        zzhy.zzd(data, nativeAdOptionsParcel);
        zzbj(22, data);
    }
}
