/*
 * Receiving side of IOnAdInspectorClosedListener. Transaction 1 is decoded with zzym.CREATOR and
 * handed to zze, matching what zzabv sends; any other code returns false.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class zzabw extends zzhx implements zzabx {
    public zzabw() {
        super("com.google.newsdk.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzhx
    protected final boolean zzbA(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The interface marks this argument @Nullable, so implementations of zze must accept null.
        zze(zzhy.zzc(data, zzym.CREATOR));
        reply.writeNoException();
        return true;
    }
}
