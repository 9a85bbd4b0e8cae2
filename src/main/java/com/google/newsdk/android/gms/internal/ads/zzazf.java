/*
 * Deferred action that calls zzbhx.zzd with the fixed first argument "am", followed by the stored
 * name and Bundle.
 */
package com.google.newsdk.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

final class zzazf implements zzazs {
    private final String zza;
    private final Bundle zzb;

    @Override
    public final void zza(zzbhx gmpThread) throws RemoteException {
        gmpThread.zzd("am", this.zza, this.zzb);
    }

    zzazf(String name, Bundle params) {
        this.zza = name;
        this.zzb = params;
    }
}
