/*
 * Runnable that calls zzto.access$2700 on the zzto it was built with.
 */
package com.google.newsdk.android.gms.internal.ads;

final class zztk implements Runnable {
    final zzto zza;

    @Override
    public final void run() {
        zzto.access$2700(this.zza);
    }

    zztk(zzto owner) {
        this.zza = owner;
    }
}
