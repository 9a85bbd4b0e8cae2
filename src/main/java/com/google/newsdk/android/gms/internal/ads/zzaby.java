/*
 * Proxy for IOnAdMetadataChangedListener. Its only call, zze, sends transaction 1 with an empty
 * request from zza() through zzbj and reads no reply.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.IBinder;
import android.os.RemoteException;

public final class zzaby extends zzhw implements zzaca {

    zzaby(IBinder iBinder) {
        super(iBinder, "com.google.newsdk.android.gms.ads.internal.client.IOnAdMetadataChangedListener");
    }

    @Override // com.google.newsdk.android.gms.internal.ads.zzaca
    public final void zze() throws RemoteException {
        zzbj(1, zza());
    }
}
