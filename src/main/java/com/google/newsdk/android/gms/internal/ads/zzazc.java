/*
 * Deferred action that hands its stored Bundle to zzbhx.zzp when it is run against a zzbhx.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

final class zzazc implements zzazs {
    private final Bundle zza;

    @Override
    public final void zza(zzbhx gmpThread) throws RemoteException {
        gmpThread.zzp(this.zza);
    }

    zzazc(Bundle bundle) {
        this.zza = bundle;
    }
}
