/*
 * Client-side proxy for the IMediaContent binder interface. Getters send an empty request from
 * zza() through zzbi, read a single value from the reply and recycle it. zzf instead sends its
 * wrapper through zzbj and reads no reply. The transaction codes 2 to 8 must match the cases of
 * zzahg.zzbA.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzahf extends zzhw implements zzahh {
    zzahf(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final float zze() throws RemoteException {
        // The three float getters differ only in code (2, 5 and 6), so a swapped code silently
        // returns a different float.
        Parcel reply = zzbi(2, zza());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final void zzl(zzaio iOnMediaContentChangedListener) throws RemoteException {
        throw null;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final void zzf(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzbj(3, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final IObjectWrapper zzg() throws RemoteException {
        Parcel reply = zzbi(4, zza());
        // The reply holds a strong binder, which is turned back into an IObjectWrapper.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final float zzh() throws RemoteException {
        Parcel reply = zzbi(5, zza());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final float zzi() throws RemoteException {
        Parcel reply = zzbi(6, zza());
        float readFloat = reply.readFloat();
        reply.recycle();
        return readFloat;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final zzacj zzj() throws RemoteException {
        Parcel reply = zzbi(7, zza());
        // The binder returned for code 7 is converted to a zzacj by zzaci.zzb.
        zzacj videoController = zzaci.zzb(reply.readStrongBinder());
        reply.recycle();
        return videoController;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahh
    public final boolean zzk() throws RemoteException {
        Parcel reply = zzbi(8, zza());
        // The boolean is decoded by zzhy.zza, matching zzhy.zzb on the writing side in zzahg.
        boolean hasVideoContent = zzhy.zza(reply);
        reply.recycle();
        return hasVideoContent;
    }
}
