/*
 * Receiving side of IOnAdMetadataChangedListener, plus a factory from IBinder to zzaca. zzb
 * returns null for a null binder, the local zzaca when the binder is in-process under the same
 * descriptor, and otherwise a zzaby proxy.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzabz extends zzhx implements zzaca {
    public zzabz() {
        super("com.google.newsdk.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    public static zzaca zzb(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.newsdk.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
        if (queryLocalInterface instanceof zzaca) {
            return (zzaca) queryLocalInterface;
        }
        return new zzaby(iBinder);
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 is the only one handled; it carries no arguments, so data is never read.
        if (code != 1) {
            return false;
        }
        zze();
        reply.writeNoException();
        return true;
    }
}
