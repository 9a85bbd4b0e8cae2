/*
 * Client-side proxy for INativeAdViewDelegate. Only zzc expects an answer: it goes through zzbi
 * with code 2 and reads a wrapper back. Every other method builds a request from zza(), appends
 * its arguments and sends it through zzbj with one of codes 1 and 3 to 9, reading nothing back.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzahm extends zzhw implements zzaho {
    zzahm(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final IObjectWrapper zzc(String str) throws RemoteException {
        Parcel data = zza();
        data.writeString(str);
        Parcel reply = zzbi(2, data);
        // The reply carries a strong binder, which is turned into an IObjectWrapper and returned
        // after the reply is recycled.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzb(String str, IObjectWrapper iObjectWrapper) throws RemoteException {
        // The string is written before the wrapper, and this order is part of the code 1 layout.
        Parcel data = zza();
        data.writeString(str);
        zzhy.zzf(data, iObjectWrapper);
        zzbj(1, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzbx(zzahh iMediaContent) throws RemoteException {
        Parcel data = zza();
        // The media content interface is written the same way as the wrappers, through zzhy.zzf.
        zzhy.zzf(data, iMediaContent);
        zzbj(8, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzbv(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzbj(9, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzd(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzbj(3, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzbw(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzbj(7, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzg(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        zzbj(6, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zzf(IObjectWrapper iObjectWrapper, int i) throws RemoteException {
        // Code 5 appends an int after the wrapper.
        Parcel data = zza();
        zzhy.zzf(data, iObjectWrapper);
        data.writeInt(i);
        zzbj(5, data);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaho
    public final void zze() throws RemoteException {
        // Code 4 sends the bare request from zza() with no arguments.
        zzbj(4, zza());
    }
}
