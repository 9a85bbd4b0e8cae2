/*
 * Proxy for IResponseInfo with three read-only calls: codes 1 and 2 return strings, and code 3
 * returns a list of zzzb. Each call sends an empty request from zza() through zzbi, then decodes
 * the reply before recycling it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class zzace extends zzhw implements zzacg {

    zzace(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacg
    public final String zze() throws RemoteException {
        Parcel reply = zzbi(1, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacg
    public final String zzf() throws RemoteException {
        Parcel reply = zzbi(2, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzacg
    public final List<zzzb> zzg() throws RemoteException {
        Parcel reply = zzbi(3, zza());
        // createTypedArrayList rebuilds each element with zzzb.CREATOR. It returns null when the
        // other side wrote a null list, so callers must check for null.
        ArrayList<zzzb> createTypedArrayList = reply.createTypedArrayList(zzzb.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }
}
