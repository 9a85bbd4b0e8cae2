/*
 * Client-side proxy for the IAttributionInfo binder interface: each method sends its transaction
 * code with an empty request from zza(), reads the reply, then recycles it.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class zzaha extends zzhw implements zzahc {
    zzaha(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahc
    public final String zzb() throws RemoteException {
        Parcel reply = zzbi(2, zza());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzahc
    public final List<zzahk> zzc() throws RemoteException {
        // Code 3 must match the list branch in zzahb.zzbA; the list is read back by zzhy.zzg.
        Parcel reply = zzbi(3, zza());
        ArrayList images = zzhy.zzg(reply);
        reply.recycle();
        return images;
    }
}
