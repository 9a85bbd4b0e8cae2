/*
 * Deferred action that passes its stored string to zzbhx.zzo when it is applied to a zzbhx.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

final class zzazj implements zzazs {
    private final String zza;

    @Override
    public final void zza(zzbhx gmpThread) throws RemoteException {
        gmpThread.zzo(this.zza);
    }

    zzazj(String value) {
        this.zza = value;
    }
}
