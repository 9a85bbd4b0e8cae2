/*
 * Deferred action that passes its stored string to zzbhx.zzn when it is applied to a zzbhx.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

final class zzazi implements zzazs {
    private final String zza;

    @Override
    public final void zza(zzbhx gmpThread) throws RemoteException {
        gmpThread.zzn(this.zza);
    }

    zzazi(String value) {
        this.zza = value;
    }
}
