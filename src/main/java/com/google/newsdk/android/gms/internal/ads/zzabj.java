/*
 * Calls the IMobileAdsSettingManager interface over a binder. Methods returning nothing fill a
 * parcel from zza() and pass it with a call code to zzbj, reading no reply. Getters send an empty
 * parcel through zzbi and read a single value from the reply before recycling it. The codes and
 * argument orders mirror the cases of zzabk's zzbA, so a change here needs the same change there.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class zzabj extends zzhw implements zzabl {
    zzabj(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final void zze() throws RemoteException {
        zzbj(1, zza());
    }

    @Override
    public final void zzf(float f) throws RemoteException {
        Parcel data = zza();
        data.writeFloat(f);
        zzbj(2, data);
    }

    @Override
    public final void zzh(boolean z) throws RemoteException {
        Parcel data = zza();
        // zzhy.zzb writes the boolean and zzabk reads it back with zzhy.zza, so both ends share
        // that encoding.
        zzhy.zzb(data, z);
        zzbj(4, data);
    }

    @Override
    public final void zzi(IObjectWrapper iObjectWrapper, String str) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeString(str);
        zzbj(5, data);
    }

    @Override
    public final void zzj(String str, IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        zzhy.zzf(data, iObjectWrapper);
        zzbj(6, data);
    }

    @Override
    public final float zzk() throws RemoteException {
        // No arguments are sent; the float is read before recycle because a recycled parcel must
        // not be read.
        Parcel reply = zzbi(7, zza());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override
    public final boolean zzl() throws RemoteException {
        Parcel reply = zzbi(8, zza());
        boolean value = zzhy.zza(reply);
        reply.recycle();
        return value;
    }

    @Override
    public final String zzm() throws RemoteException {
        Parcel reply = zzbi(9, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void zzn(String str) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        zzbj(10, data);
    }

    @Override
    public final void zzo(zzaqb adapterCreator) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, adapterCreator);
        zzbj(11, data);
    }

    @Override
    public final void zzp(zzamq initializationCallback) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, initializationCallback);
        zzbj(12, data);
    }

    @Override
    public final List<zzamj> zzq() throws RemoteException {
        Parcel reply = zzbi(13, zza());
        // createTypedArrayList rebuilds each zzamj with its CREATOR from what zzabk writes with
        // writeTypedList. A null list on that side arrives here as null.
        ArrayList createTypedArrayList = reply.createTypedArrayList(zzamj.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void zzr(zzads adSettingsParcel) throws RemoteException {
        Parcel data = zza();
        // zzads travels through zzhy.zzd and is rebuilt in zzabk by zzhy.zzc with zzads.CREATOR.
        zzhy.zzd(data, adSettingsParcel);
        zzbj(14, data);
    }

    @Override
    public final void zzs() throws RemoteException {
        zzbj(15, zza());
    }

    @Override
    public final void zzt(zzabx onAdInspectorClosedListenerInterface) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, onAdInspectorClosedListenerInterface);
        zzbj(16, data);
    }

    @Override
    public final void zzg(String str) throws RemoteException {
        throw null;
    }
}
