/*
 * Shared stateless zzazr that returns zzbhx.zzr(), falls back to zzbhx.zzs() when that is null,
 * and returns an empty string when both are null, so it never yields null.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.RemoteException;

final class zzazk implements zzazr {
    static final zzazr zza = new zzazk();

    @Override
    public final Object zza(zzbhx gmpThread) throws RemoteException {
        String value = gmpThread.zzr();
        if (value == null) {
            value = gmpThread.zzs();
            if (value == null) {
                return "";
            }
            return value;
        }
        return value;
    }

    private zzazk() {
    }
}
