/*
 * Client-side proxy for INativeAdImage: each getter sends an empty request from zza() with one of
 * codes 1 to 5, reads one value from the reply, and recycles the reply before returning. The codes
 * and value types must match zzahj.zzbA case by case.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

public final class zzahi extends zzhw implements zzahk {
    zzahi(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahk
    public final IObjectWrapper zzb() throws RemoteException {
        Parcel reply = zzbi(1, zza());
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahk
    public final Uri zzc() throws RemoteException {
        Parcel reply = zzbi(2, zza());
        // The Uri is read with Uri.CREATOR through zzhy.zzc, the counterpart of zzhy.zze in zzahj.
        Uri uri = zzhy.zzc(reply, Uri.CREATOR);
        reply.recycle();
        return uri;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahk
    public final double zzd() throws RemoteException {
        Parcel reply = zzbi(3, zza());
        double readDouble = reply.readDouble();
        reply.recycle();
        return readDouble;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahk
    public final int zze() throws RemoteException {
        Parcel reply = zzbi(4, zza());
        // Codes 4 and 5 both return an int, so only the code tells them apart.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahk
    public final int zzf() throws RemoteException {
        Parcel reply = zzbi(5, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }
}
