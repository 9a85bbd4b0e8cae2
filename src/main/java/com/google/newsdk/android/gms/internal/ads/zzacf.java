/*
 * Receiving side of IResponseInfo, plus an IBinder-to-zzacg factory. zzb makes the same choice as
 * the other factories: null, then the in-process object, then a zzace proxy. zzbA answers codes 1,
 * 2 and 3 by calling zze, zzf and zzg. It writes each result after the no-exception header, in the
 * layout zzace reads back.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public abstract class zzacf extends zzhx implements zzacg {
    public zzacf() {
        super("com.google.newsdk.android.gms.ads.internal.client.IResponseInfo");
    }

    public static zzacg zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IResponseInfo");
        if (queryLocalInterface instanceof zzacg) {
            return (zzacg) queryLocalInterface;
        }
        return new zzace(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            String responseId = zze();
            reply.writeNoException();
            reply.writeString(responseId);
            return true;
        } else if (code == 2) {
            String mediationAdapterClassName = zzf();
            reply.writeNoException();
            reply.writeString(mediationAdapterClassName);
            return true;
        } else if (code != 3) {
            return false;
        } else {
            List<zzzb> adapterResponses = zzg();
            reply.writeNoException();
            // writeTypedList writes the length and then each element; a null list is written as
            // -1, which createTypedArrayList in zzace turns back into null.
            reply.writeTypedList(adapterResponses);
            return true;
        }
    }
}
