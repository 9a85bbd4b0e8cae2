/*
 * Receiving side of IOnPaidEventListener, plus an IBinder-to-zzacd factory. zzb returns null for a
 * null binder, the in-process zzacd when queryLocalInterface finds one, or else a zzacb proxy.
 * zzbA decodes transaction 1 with zzyz.CREATOR and passes the value to zze.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzacc extends zzhx implements zzacd {
    public zzacc() {
        super("com.google.newsdk.android.gms.ads.internal.client.IOnPaidEventListener");
    }

    public static zzacd zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IOnPaidEventListener");
        if (queryLocalInterface instanceof zzacd) {
            return (zzacd) queryLocalInterface;
        }
        return new zzacb(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes other than 1 are not handled and return false without writing a reply.
        if (code != 1) {
            return false;
        }
        zze(zzhy.zzc(data, zzyz.CREATOR));
        reply.writeNoException();
        return true;
    }
}
