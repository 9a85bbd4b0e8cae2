/*
 * Holds an IObjectWrapper and, when run, passes it to zzi on the object returned by zzs.zzr().
 */
package com.google.newsdk.android.gms.internal.ads;

import com.google.newsdk.android.gms.dynamic.IObjectWrapper;

final class zzbgs implements Runnable {
    private final IObjectWrapper zza;

    @Override
    public final void run() {
        IObjectWrapper wrapper = this.zza;
        com.google.newsdk.android.gms.ads.internal.zzs.zzr().zzi(wrapper);
    }

    zzbgs(IObjectWrapper wrapper) {
        this.zza = wrapper;
    }
}
