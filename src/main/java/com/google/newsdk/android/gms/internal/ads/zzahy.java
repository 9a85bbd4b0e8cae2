/*
 * Client proxy for zzaia. Each method builds a parcel with zza, sends it under a fixed transaction
 * code, and, when there is a result, reads it from the reply and recycles the reply before
 * returning. The codes match those zzahz decodes: 1 and 2 send a string and get back a string or a
 * zzahk, 3 returns a string list, and 10, 12 and 13 return booleans. Calls with no result go
 * through zzbj and read no reply here.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public final class zzahy extends zzhw implements zzaia {
    zzahy(IBinder binder) {
        super(binder, "com.google.newsdk.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    @Override
    public final void zzl() throws RemoteException {
        zzbj(8, zza());
    }

    @Override
    public final List<String> zzg() throws RemoteException {
        Parcel reply = zzbi(3, zza());
        ArrayList<String> names = reply.createStringArrayList();
        reply.recycle();
        return names;
    }

    @Override
    public final IObjectWrapper zzm() throws RemoteException {
        Parcel reply = zzbi(9, zza());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final zzahk zzf(String name) throws RemoteException {
        zzahk image;
        Parcel data = zza();
        data.writeString(name);
        Parcel reply = zzbi(2, data);
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            image = null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdImage");
            image = localInterface instanceof zzahk ? (zzahk) localInterface : new zzahi(binder);
        }
        reply.recycle();
        return image;
    }

    @Override
    public final zzacj zzk() throws RemoteException {
        Parcel reply = zzbi(7, zza());
        // zzaci.zzb turns the raw binder into a zzacj; the binder has to be read before the reply
        // is recycled.
        zzacj videoController = zzaci.zzb(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    @Override
    public final boolean zzo() throws RemoteException {
        Parcel reply = zzbi(12, zza());
        // The boolean is decoded from the reply by zzhy.zza, as it is for codes 10 and 13.
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean zzp() throws RemoteException {
        Parcel reply = zzbi(13, zza());
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final void zzi(String name) throws RemoteException {
        Parcel data = zza();
        data.writeString(name);
        zzbj(5, data);
    }

    @Override
    public final void zzr() throws RemoteException {
        zzbj(15, zza());
    }

    @Override
    public final void zzj() throws RemoteException {
        zzbj(6, zza());
    }

    @Override
    public final void zzq(IObjectWrapper wrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, wrapper);
        zzbj(14, data);
    }

    @Override
    public final String zze(String name) throws RemoteException {
        Parcel data = zza();
        data.writeString(name);
        Parcel reply = zzbi(1, data);
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final String zzh() throws RemoteException {
        Parcel reply = zzbi(4, zza());
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean zzn(IObjectWrapper wrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, wrapper);
        Parcel reply = zzbi(10, data);
        boolean result = zzhy.zza(reply);
        reply.recycle();
        return result;
    }
}
